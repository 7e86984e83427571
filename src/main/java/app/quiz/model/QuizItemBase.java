/*
 * Adds nothing to ModelBase; subclasses inherit its JSON toString.
 */
package app.quiz.model;

public class QuizItemBase extends ModelBase {
}
