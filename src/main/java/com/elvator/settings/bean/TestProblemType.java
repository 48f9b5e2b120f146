package com.elvator.settings.bean;

/**
 * 问题类型：其他应用的问题或体验应用的问题；提交时以 name() 发给服务器。
 */
public enum TestProblemType {
    /**
     * Renaming a constant changes the value sent to the server.
     */
    OtherProblem, ExperienceProblem
}
