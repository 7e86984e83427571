package app.typetoken;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * An object representing a generic type {@code T}.
 */
public class TypeToken<T> {
	/**
	 * Returns the raw type of {@code T}.
	 */
	public final Class<? super T> rawType;

	/**
	 * Returns the canonical type {@code T}.
	 */
	public final Type type;

	/**
	 * Returns the hash code of {@code T}.
	 */
	public final int hash;

	/**
	 * Meant for anonymous subclasses such as new TypeToken<List<String>>() {}, which let T be read
	 * from the generic superclass.
	 */
	public TypeToken() {
		Type superclass = getClass().getGenericSuperclass();
		// A subclass declared without a type argument has a plain Class as its superclass, so T
		// cannot be recovered.
		if (superclass instanceof Class)
			throw new RuntimeException("Missing type parameter.");
		type = $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
		rawType = (Class<? super T>) $Gson$Types.getRawType(type);
		hash = type.hashCode();
	}

	/**
	 * Compares canonical types, so two tokens for the same generic type are equal however each was
	 * built.
	 */
	@Override
	public final boolean equals(Object o) {
		return o instanceof TypeToken && $Gson$Types.equals(type, ((TypeToken<?>) o).type);
	}

	@Override
	public final int hashCode() {
		// Computed once in the constructor from the canonical type.
		return hash;
	}

	@Override
	public final String toString() {
		return $Gson$Types.typeToString(type);
	}

	public TypeToken(Type t) {
		type = $Gson$Types.canonicalize(Objects.requireNonNull(t));
		rawType = (Class<? super T>) $Gson$Types.getRawType(type);
		hash = type.hashCode();
	}
}
