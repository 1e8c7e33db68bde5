/*
 * Security question with its answer. The question is fixed at construction, while the answer can
 * be filled in later through setAnswer.
 */
package com.solmedex.ec.bean;

/**
 * 支付密码密保问题及答案
 */
public class PWQuestion {
    private String question;
    private String answer;

    public PWQuestion(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
