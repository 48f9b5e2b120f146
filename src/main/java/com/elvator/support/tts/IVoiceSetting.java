package com.elvator.support.tts;

/**
 * One choosable value of a per-app voice setting (role, digit reading, word reading, style,
 * effect): the id saved in the preferences, the name shown in the list and the text spoken as
 * its preview.
 */
public interface IVoiceSetting {
    /**
     * This id is saved in the preferences, so it must stay stable for saved choices to keep their
     * meaning.
     */
    int getId();

    String getName();

    String getSpeakingString();
}
