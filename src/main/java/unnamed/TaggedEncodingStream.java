package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

// Storing và ghi byte ra luồng output dưới dạng ASN.1 nhưng có xử lý tag tự tùy chỉnh
public abstract class TaggedEncodingStream extends org.bouncycastle.asn1.j {
   // Số thẻ tùy chỉnh (nếu dùng)
   private int tagNumber;
	// Cờ cho biết có bọc toàn bộ mã hóa gốc bên trong thẻ constructed hay không
   private boolean constructed;
	// Cờ xem có cần dùng tag tùy chỉnh hay không
   private boolean tagged;
	// Constructor mặc định, không dùng tag tùy chỉnh
   protected TaggedEncodingStream(OutputStream output) {
	   // Gọi constructor cha, gán luồng output
      super(output);
      // With no custom tag, writeTagged passes every tag through unchanged.
      tagged = false;
   }
	// Constructor dùng thẻ tùy chỉnh tagNumber và kiểu hình thẻ
   public TaggedEncodingStream(OutputStream output, int tagNum, boolean constr) {
	   // Gọi cha
      super(output);
      tagged = true;
      constructed = constr;
      tagNumber = tagNum;
   }

   /**
    * Lengths up to 127 take one byte. Longer ones take a count byte with 0x80 set, then big-endian
    * bytes; 300 becomes 0x82 0x01 0x2C.
    */
   private void writeLength(OutputStream output, int length) throws IOException
   {
      if (length > 127) {
	      // Đếm số byte cần để biểu diễn length
         int lengthByteCount = 1;
         int shiftedLength = length;

	      // Tính số byte để mã hóa độ dài length
         while ((shiftedLength >>>= 8) != 0) {
            ++lengthByteCount;
         }
	      // Ghi byte đầu tiên với MSB = 1 báo có nhiều byte dài
         output.write((byte)(lengthByteCount | 0x80));

	      // Ghi từng byte của length theo thứ tự cao trước thấp sau
         for (int i = (lengthByteCount - 1) * 8; i >= 0; i -= 8) {
            output.write((byte)(length >> i));
         }
      } else {
	      // Nếu length <= 127 chỉ cần 1 byte biểu diễn trực tiếp
         output.write((byte) length);
      }
   }
void writeTagged(int tag, byte[] bs) throws IOException {
   if (tagged) {
            // Tạo byte tag mới dựa vào tagNumber và bit MSB 1 (0x80) để biểu thị tag tùy chỉnh
            int tagNum = tagNumber | 0x80;

            // The original tag, length and value are nested inside the custom tag. The outer
            // length counts the inner header, so a 3-byte value gets an outer length of 5.
            if (constructed) { // Nếu cấu trúc con

               // Tạo stream tạm để ghi bên trong nội dung
               ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

               // Viết tag + length + data gốc vào stream tạm
               writeTagAndValue(outputStream, tag, bs);


               // Ghi tag tùy chỉnh với kiểu constructed (bit 0x20 được bật)
               writeTagAndValue(this.a,tagNum | 0x20,outputStream.toByteArray());

            } else {

               // Nếu tag gốc có bit 0x20 (constructed) thì tag tùy chỉnh cũng bật bit 0x20
               if ((tag & 0x20) != 0) {
                  writeTagAndValue(this.a,tagNum | 0x20,bs);
               } else {
                  writeTagAndValue(this.a,tagNum,bs);
               }
            }
         } else {
            // Nếu không dùng tag tùy chỉnh thì ghi trực tiếp tag gốc và dữ liệu
            writeTagAndValue(this.a, tag, bs);
         }
   }
	// Ghi tag, độ dài, và giá trị vào stream output
   void writeTagAndValue(OutputStream output, int tag, byte[] value) throws IOException {
	   // Ghi tag byte đầu tiên
      output.write(tag);
	   // Ghi chiều dài của mảng dữ liệu value
      writeLength(output,value.length);
	   // Ghi mảng dữ liệu value thực sự
      output.write(value);
   }
}
