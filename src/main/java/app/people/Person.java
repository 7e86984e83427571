/*
 * A people entry that holds only what ImageEntry already carries.
 */
package app.people;

import app.quiz.model.ImageEntry;

public class Person extends ImageEntry {

}
