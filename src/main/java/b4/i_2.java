package b4;

import java.io.IOException;

import y3.g_2;

/**
 * An implementation of {@link g_2} that is used to encode a field.
 */
class i_2 implements g_2 {

    private boolean hasValue = false;

    private boolean nullable = false;

    private y3.c_2 objectContext;

    private final f_2 encoder;

    i_2(f_2 encoder) {
        this.encoder = encoder;
    }

    /**
     * Each field accepts exactly one value; a second write before d resets the state throws.
     */
    private void checkNotEncoded() {
        if (hasValue) {
            throw new y3.b_2("Cannot encode a second value in the ValueEncoderContext");
        }
        hasValue = true;
    }

    @Override
    public g_2 a(String value) throws IOException {
        checkNotEncoded();
        encoder.o(objectContext, value, nullable);
        return this;
    }

    @Override
    public g_2 b(boolean value) throws IOException {
        checkNotEncoded();
        encoder.l(objectContext, value, nullable);
        return this;
    }

    /**
     * Prepares this instance for the next field: clears the written flag and stores the context
     * and nullability passed on to the encoder.
     */
    void d(y3.c_2 objectContext, boolean nullable) {
        hasValue = false;
        this.objectContext = objectContext;
        this.nullable = nullable;
    }
}
