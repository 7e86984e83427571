/*
 * Gives every model a toString that serializes it to JSON.
 */
package app.quiz.model;

import json.JsonMapper;

public class ModelBase {

    @Override
    public String toString() {
        return JsonMapper.getInstance().toJson(this);
    }
}
