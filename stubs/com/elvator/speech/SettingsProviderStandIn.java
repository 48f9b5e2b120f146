package com.elvator.speech;

import android.net.Uri;

import com.android.internal.util.XmlUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * Stands in for the phone app's settings provider (content://com.elvator.phoneapp, part of
 * com.elvator.phoneapp, another program). Reading backup_settings gives the settings the
 * speech-service stand-in keeps, as a preferences XML file; what is written to resume_settings is
 * held until the service's reload(4) takes it up, as the phone app rereads its settings. The host
 * hands these two streams to the content resolver (Robolectric on this JVM cannot close a
 * provider's file descriptors).
 */
public final class SettingsProviderStandIn {
	public static final Uri BACKUP_SETTINGS = Uri.parse("content://com.elvator.phoneapp/backup_settings");
	public static final Uri RESUME_SETTINGS = Uri.parse("content://com.elvator.phoneapp/resume_settings");
	private final SpeakServiceStandIn service;

	public SettingsProviderStandIn(SpeakServiceStandIn service) {
		this.service = service;
	}

	/** backup_settings: the service's settings as XML. */
	public InputStream openBackup() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			XmlUtils.writeMapXml(service.snapshot(), out);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return new ByteArrayInputStream(out.toByteArray());
	}

	/** resume_settings: the XML written, read when the stream is closed; no XML fails the close. */
	public OutputStream openResume() {
		return new ByteArrayOutputStream() {
			@Override
			@SuppressWarnings("unchecked")
			public void close() throws IOException {
				try {
					service.written((Map<String, Object>) XmlUtils.readMapXml(new ByteArrayInputStream(toByteArray())));
				} catch (Exception e) {
					throw new IOException("no settings XML", e);
				}
			}
		};
	}
}
