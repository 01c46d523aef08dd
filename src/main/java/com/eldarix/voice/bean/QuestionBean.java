/*
 * Holds one question and its answer as a fixed pair, both set once through the constructor.
 */
package com.eldarix.voice.bean;

public class QuestionBean {
    private String question;
    private String answer;

    public QuestionBean(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
