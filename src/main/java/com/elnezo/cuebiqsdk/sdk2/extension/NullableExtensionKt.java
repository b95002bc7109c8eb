package com.elnezo.cuebiqsdk.sdk2.extension;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import h.r.c.a_2;
import h.r.c.l;

public final class NullableExtensionKt {

    /**
     * Executes f function on the value if not null.
     */
    public static final <A, B> B map(A value, l<? super A, ? extends B> f) {
        // A null result from f also gives null, so a null return does not show whether value was
        // null.
        return value != null ? f.invoke(value) : null;
    }

    /**
     * Executes f function on the value if not null.
     */
    public static final <A, B> B flatMap(A value, l<? super A, ? extends B> f) {
        return value != null ? f.invoke(value) : null;
    }

    /**
     * Calls f on the value if not null and returns the value.
     */
    public static final <A> A ifNotNull(A value, l<? super A, h.l> f) {
        // The result of f is discarded, and the original value is returned unchanged.
        if (value != null) {
            f.invoke(value);
        }
        return value;
    }

    public static final <A> A filter(A value, l<? super A, Boolean> f) {
        // f never receives null; a null value or a false predicate both give null.
        return value == null || !f.invoke(value) ? null : value;
    }

    /**
     * Will convert a nullable value to a QTry, failing with the error from f when null.
     */
    public static final <A, F extends ElnezoError> QTry<A, F> getOrError(A value, a_2<? extends F> f) {
        // f is called only when value is null, so the error is built only on failure.
        return value != null ? QTry.Companion.success(value) : QTry.Companion.failure(f.invoke());
    }

    /**
     * Will return the value, or the result of f when null.
     */
    public static final <A> A getOr(A value, a_2<? extends A> f) {
        return value == null ? f.invoke() : value;
    }

    public static final <A> A optional(A value) {
        return value;
    }

    /**
     * Will return the value, or the result of f when null.
     */
    public static final <A> A or(A value, a_2<? extends A> f) {
        // Same as getOr; f is evaluated only when value is null.
        return value == null ? f.invoke() : value;
    }

    /**
     * Retrieve a Tuple2 if a and b are non null.
     */
    public static final <A, B> Tuple2<A, B> zip(A value, B b) {
        return value != null && b != null ? new Tuple2<>(value, b) : null;
    }

    /**
     * Retrieve a Tuple3 if a and b and c are non null.
     */
    public static final <A, B, C> Tuple3<A, B, C> zip(A value, B b, C c) {
        // Any null among the three arguments gives null, for example zip(1, null, 3) returns null.
        Tuple2<A, Tuple2<B, C>> tuple = zip(value, zip(b, c));
        return tuple != null
                ? new Tuple3<>(tuple.getValue1(), tuple.getValue2().getValue1(), tuple.getValue2().getValue2())
                : null;
    }
}
