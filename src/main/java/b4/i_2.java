package b4;

import java.io.IOException;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ValueEncoderContext;

/**
 * An implementation of {@link ValueEncoderContext} that is used to encode a field.
 */
class i_2 implements ValueEncoderContext {

    private boolean hasValue = false;

    private boolean nullable = false;

    private FieldDescriptor objectContext;

    private final ProtobufDataEncoderContext encoder;

    i_2(ProtobufDataEncoderContext encoder) {
        this.encoder = encoder;
    }

    /**
     * Each field accepts exactly one value; a second write before d resets the state throws.
     */
    private void checkNotEncoded() {
        if (hasValue) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        hasValue = true;
    }

    @Override
    public ValueEncoderContext add(String value) throws IOException {
        checkNotEncoded();
        encoder.add(objectContext, value, nullable);
        return this;
    }

    @Override
    public ValueEncoderContext add(boolean value) throws IOException {
        checkNotEncoded();
        encoder.add(objectContext, value, nullable);
        return this;
    }

    @Override
    public ValueEncoderContext add(float value) throws IOException {
        checkNotEncoded();
        encoder.add(objectContext, value, nullable);
        return this;
    }

    @Override
    public ValueEncoderContext add(double value) throws IOException {
        checkNotEncoded();
        encoder.add(objectContext, value, nullable);
        return this;
    }

    @Override
    public ValueEncoderContext add(int value) throws IOException {
        checkNotEncoded();
        encoder.add(objectContext, value, nullable);
        return this;
    }

    @Override
    public ValueEncoderContext add(long value) throws IOException {
        checkNotEncoded();
        encoder.add(objectContext, value, nullable);
        return this;
    }

    @Override
    public ValueEncoderContext add(byte[] value) throws IOException {
        checkNotEncoded();
        encoder.add(objectContext, value, nullable);
        return this;
    }

    /**
     * Prepares this instance for the next field: clears the written flag and stores the context
     * and nullability passed on to the encoder.
     */
    void d(FieldDescriptor objectContext, boolean nullable) {
        hasValue = false;
        this.objectContext = objectContext;
        this.nullable = nullable;
    }
}
