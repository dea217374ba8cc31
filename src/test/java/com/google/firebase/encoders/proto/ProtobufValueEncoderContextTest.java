/*
 * Checks ProtobufValueEncoderContext, which writes one value for the field chosen by resetContext
 * into a ProtobufDataEncoderContext over a byte stream. The encoder maps are empty and the
 * fallback throws, so only the String and boolean writes can succeed.
 */
package com.google.firebase.encoders.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class ProtobufValueEncoderContextTest {
    @Test
    public void writesOneValuePerFieldInTheProtobufWireFormat() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ProtobufValueEncoderContext context = new ProtobufValueEncoderContext(
                new ProtobufDataEncoderContext(out, new HashMap<>(), new HashMap<>(), (value, ignored) -> {
                    throw new EncodingException("No encoder for " + value.getClass());
                }));
        context.resetContext(FieldDescriptor.builder("name").withProperty(AtProtobuf.builder().tag(2).build()).build(), false);
        context.add("hi");
        // A second value for the same field is refused until resetContext chooses a new field.
        assertThrows(EncodingException.class, () -> context.add(true));
        context.resetContext(FieldDescriptor.builder("flag").withProperty(AtProtobuf.builder().tag(3).build()).build(), false);
        context.add(true);
        // The whole stream is compared, so bytes left by the refused add would fail the test.
        assertArrayEquals(new byte[] {0x12, 2, 'h', 'i', 0x18, 1}, out.toByteArray());
    }
}
