package com.elvator.settings.bean;

/**
 * 建议类型：其他应用的建议或体验应用的建议；提交时以 name() 发给服务器。
 */
public enum TestSuggestionType {
    /**
     * Renaming a constant changes the value sent to the server.
     */
    OtherSuggestion, ExperienceSuggestion
}
