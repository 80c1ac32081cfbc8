/*
 * Holds a list of questions, each with a question string and a list of option strings. Both lists
 * are created lazily on the first add, so callers need not initialise them. replaceOptions
 * rebuilds a question's options from one comma-separated string.
 */
package melnodex.thridpart.notes.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CWorkJson {

    private List<CWorkQuestion> questions;

    public CWorkJson() {
        super();
    }

    public CWorkJson(List<CWorkQuestion> questions) {
        super();
        this.questions = questions;
    }

    public List<CWorkQuestion> getQuestions() {
        return questions;
    }

    public void setQuestions(List<CWorkQuestion> questions) {
        this.questions = questions;
    }

    /**
     * Creates an ArrayList on first use, so a model built with the no-arg constructor can be
     * filled without calling setQuestions.
     */
    public void addQuestions(CWorkQuestion q) {
        if (questions == null) questions = new ArrayList<CWorkQuestion>();
        questions.add(q);
    }

    public static class CWorkQuestion {

        private String question;
        private List<String> options;

        public CWorkQuestion() {
            super();
        }

        public CWorkQuestion(String question) {
            super();
            this.question = question;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public List<String> getOptions() {
            return options;
        }

        public void setOptions(List<String> options) {
            this.options = options;
        }

        public void addOptions(String options) {
            if (this.options == null) this.options = new ArrayList<String>();
            this.options.add(options);
        }

        public void replaceOptions(String options) {
            if (this.options == null) this.options = new ArrayList<String>();
            this.options.clear();
            try {
                // The split keeps inner empty parts but drops trailing ones: "a,b,,c" gives four
                // options including "", "a,b," gives two, and "" gives one empty option. A null
                // argument throws inside the try and leaves the options list empty, because it was
                // cleared first.
                this.options.addAll(Arrays.asList(options.split(",")));
            } catch (Exception exception) {
            }
        }
    }
}
