#!/bin/bash
# The start command: runs the app under Robolectric and reads commands on standard input (see README).
# Usage: bash start.sh [ActivityClass] [key=value extras...]
set -e
cd "$(dirname "$0")"
mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test >&2 </dev/null
exec java $JAVA_OPTS -Drobolectric.usePreinstrumentedJars=false -Djdk.net.hosts.file=stubs/hosts -Dexperience.server.host=127.0.0.1 \
	-cp "target/classes:target/test-classes:target/monitor/classes.jar:$(cat target/cp.txt)" \
	com.elvator.settings.Start "$@"
