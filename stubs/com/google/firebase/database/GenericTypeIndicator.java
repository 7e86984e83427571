// Stands in for GenericTypeIndicator (com.google.firebase:firebase-database), which the registry does not serve.
// Subclass it with the wanted type, e.g. new GenericTypeIndicator<Map<String, Foo>>() {}.
package com.google.firebase.database;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class GenericTypeIndicator<T> {
    protected GenericTypeIndicator() {
    }

    final Type getType() {
        Type superclass = getClass().getGenericSuperclass();
        while (!(superclass instanceof ParameterizedType)
                || ((ParameterizedType) superclass).getRawType() != GenericTypeIndicator.class) {
            if (superclass instanceof ParameterizedType) {
                superclass = ((Class<?>) ((ParameterizedType) superclass).getRawType()).getGenericSuperclass();
            } else {
                superclass = ((Class<?>) superclass).getGenericSuperclass();
            }
        }
        return ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }
}
