package b4;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.Protobuf;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Writes fields in the protobuf wire format to a stream. A field's number and integer encoding
 * come from its {@link Protobuf} property. With skipDefault, zero, false and empty values are not
 * written.
 */
final class ProtobufDataEncoderContext {
    private final OutputStream output;

    ProtobufDataEncoderContext(OutputStream output) {
        this.output = output;
    }

    ProtobufDataEncoderContext add(FieldDescriptor field, Object value, boolean skipDefault) throws IOException {
        if (value == null) {
            return this;
        }
        byte[] bytes;
        if (value instanceof CharSequence) {
            bytes = value.toString().getBytes(StandardCharsets.UTF_8);
        } else if (value instanceof byte[]) {
            bytes = (byte[]) value;
        } else {
            throw new EncodingException("No encoder for " + value.getClass());
        }
        if (skipDefault && bytes.length == 0) {
            return this;
        }
        writeVarInt((long) getProtobuf(field).tag() << 3 | 2);
        writeVarInt(bytes.length);
        output.write(bytes);
        return this;
    }

    ProtobufDataEncoderContext add(FieldDescriptor field, boolean value, boolean skipDefault) throws IOException {
        return add(field, value ? 1 : 0, skipDefault);
    }

    ProtobufDataEncoderContext add(FieldDescriptor field, int value, boolean skipDefault) throws IOException {
        if (skipDefault && value == 0) {
            return this;
        }
        Protobuf protobuf = getProtobuf(field);
        if (protobuf.intEncoding() == Protobuf.IntEncoding.FIXED) {
            writeVarInt((long) protobuf.tag() << 3 | 5);
            output.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array());
        } else {
            writeVarInt((long) protobuf.tag() << 3);
            writeVarInt(protobuf.intEncoding() == Protobuf.IntEncoding.SIGNED ? (value << 1) ^ (value >> 31) : value);
        }
        return this;
    }

    ProtobufDataEncoderContext add(FieldDescriptor field, long value, boolean skipDefault) throws IOException {
        if (skipDefault && value == 0) {
            return this;
        }
        Protobuf protobuf = getProtobuf(field);
        if (protobuf.intEncoding() == Protobuf.IntEncoding.FIXED) {
            writeVarInt((long) protobuf.tag() << 3 | 1);
            output.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array());
        } else {
            writeVarInt((long) protobuf.tag() << 3);
            writeVarInt(protobuf.intEncoding() == Protobuf.IntEncoding.SIGNED ? (value << 1) ^ (value >> 63) : value);
        }
        return this;
    }

    ProtobufDataEncoderContext add(FieldDescriptor field, double value, boolean skipDefault) throws IOException {
        if (skipDefault && value == 0) {
            return this;
        }
        writeVarInt((long) getProtobuf(field).tag() << 3 | 1);
        output.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(value).array());
        return this;
    }

    ProtobufDataEncoderContext add(FieldDescriptor field, float value, boolean skipDefault) throws IOException {
        if (skipDefault && value == 0) {
            return this;
        }
        writeVarInt((long) getProtobuf(field).tag() << 3 | 5);
        output.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(value).array());
        return this;
    }

    private static Protobuf getProtobuf(FieldDescriptor field) {
        Protobuf protobuf = field.getProperty(Protobuf.class);
        if (protobuf == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        return protobuf;
    }

    private void writeVarInt(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            output.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        output.write((int) value);
    }
}
