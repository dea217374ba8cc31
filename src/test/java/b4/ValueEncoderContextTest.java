package b4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ValueEncoderContextTest {
    @Test
    public void writesOneValuePerFieldInTheProtobufWireFormat() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        i_2 context = new i_2(new ProtobufDataEncoderContext(out));
        context.d(FieldDescriptor.builder("name").withProperty(AtProtobuf.builder().tag(2).build()).build(), false);
        context.add("hi");
        assertThrows(EncodingException.class, () -> context.add(true));
        context.d(FieldDescriptor.builder("flag").withProperty(AtProtobuf.builder().tag(3).build()).build(), false);
        context.add(true);
        assertArrayEquals(new byte[] {0x12, 2, 'h', 'i', 0x18, 1}, out.toByteArray());
    }
}
