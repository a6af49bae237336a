/*
 * Holds one result (a level, an optional sub-level, a time, a score, and a bonus that starts at 0)
 * and renders it as one compact string.
 */
package com.lantetia.game.tkwar;

public class ScoreRecord {
    public float bonus;
    public int level;
    public double score;
    public int subLevel;
    public double time;

    public ScoreRecord(int level, double time, double score) {
        this.bonus = 0.0f;
        this.subLevel = 0;
        this.level = level;
        this.time = time;
        this.score = score;
    }

    public ScoreRecord(int level, int subLevel, double time, double score) {
        this.bonus = 0.0f;
        this.subLevel = 0;
        this.level = level;
        this.subLevel = subLevel;
        this.time = time;
        this.score = score;
    }

    @Override
    public String toString() {
        // Writes the level and subLevel digits, then the time and the score, each left-padded with
        // zeros to 5 characters; values of 5 or more characters are added as they are. A negative
        // score becomes "0", which is padded to "00000". For example, level 3, subLevel 1, time
        // 12.5 and score 100.0 give "31" + "0" + "12.5" + "100.0", which is "31012.5100.0".
        String result = new StringBuilder(String.valueOf("")).append(this.level).append(this.subLevel).toString();
        String cer = new StringBuilder(String.valueOf(this.time)).toString();
        int i = 0;
        int len = 5 - cer.length();
        StringBuilder stringBuilder;
        while (true) {
            if (i >= len) {
                break;
            }
            stringBuilder = new StringBuilder(String.valueOf(result));
            stringBuilder.append("0");
            result = stringBuilder.toString();
            i++;
        }
        stringBuilder = new StringBuilder(String.valueOf(result));
        stringBuilder.append(cer);
        result = stringBuilder.toString();
        cer = new StringBuilder(String.valueOf(this.score)).toString();
        if (this.score < 0.0) {
            cer = "0";
        }
        for (i = 0; i < 5 - cer.length(); i++) {
            stringBuilder = new StringBuilder(String.valueOf(result));
            stringBuilder.append("0");
            result = stringBuilder.toString();
        }
        stringBuilder = new StringBuilder(String.valueOf(result));
        stringBuilder.append(cer);
        return stringBuilder.toString();
    }
}
