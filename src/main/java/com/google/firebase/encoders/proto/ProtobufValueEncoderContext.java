package com.google.firebase.encoders.proto;

import java.io.IOException;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ValueEncoderContext;

/**
 * An implementation of {@link ValueEncoderContext} that is used to encode a field.
 */
class ProtobufValueEncoderContext implements ValueEncoderContext {

    private boolean hasValue = false;

    private boolean skipDefault = false;

    private FieldDescriptor field;

    private final ProtobufDataEncoderContext encoder;

    ProtobufValueEncoderContext(ProtobufDataEncoderContext encoder) {
        this.encoder = encoder;
    }

    /**
     * Each field accepts exactly one value; a second write before resetContext throws.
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
        encoder.add(field, value, skipDefault);
        return this;
    }

    @Override
    public ValueEncoderContext add(boolean value) throws IOException {
        checkNotEncoded();
        encoder.add(field, value, skipDefault);
        return this;
    }

    @Override
    public ValueEncoderContext add(float value) throws IOException {
        checkNotEncoded();
        encoder.add(field, value, skipDefault);
        return this;
    }

    @Override
    public ValueEncoderContext add(double value) throws IOException {
        checkNotEncoded();
        encoder.add(field, value, skipDefault);
        return this;
    }

    @Override
    public ValueEncoderContext add(int value) throws IOException {
        checkNotEncoded();
        encoder.add(field, value, skipDefault);
        return this;
    }

    @Override
    public ValueEncoderContext add(long value) throws IOException {
        checkNotEncoded();
        encoder.add(field, value, skipDefault);
        return this;
    }

    @Override
    public ValueEncoderContext add(byte[] value) throws IOException {
        checkNotEncoded();
        encoder.add(field, value, skipDefault);
        return this;
    }

    /**
     * Prepares this instance for the next field: clears the written flag and stores the field
     * and the skip-default flag passed on to the encoder.
     */
    void resetContext(FieldDescriptor field, boolean skipDefault) {
        hasValue = false;
        this.field = field;
        this.skipDefault = skipDefault;
    }
}
