package com.elvator.settings.bean;

/**
 * 体验用户：start_test.do 按设备的IMEI和MAC登记后返回的用户信息，含绑定的姓名、QQ、积分及提交的问题数和建议数。
 */
public class Testuser {
    /**
     * A plain holder: every int stays 0 and every String stays null until its setter is called.
     */
    private int id;
    private String name;
    private String qq;
    private int score;
    private int problemNum;
    private int suggestionNum;

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public int getProblemNum() {
        return this.problemNum;
    }

    public String getQQ() {
        return this.qq;
    }

    public int getScore() {
        return this.score;
    }

    public int getSuggestionNum() {
        return this.suggestionNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProblemNum(int problemNum) {
        this.problemNum = problemNum;
    }

    public void setQQ(String qq) {
        this.qq = qq;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSuggestionNum(int suggestionNum) {
        this.suggestionNum = suggestionNum;
    }
}
