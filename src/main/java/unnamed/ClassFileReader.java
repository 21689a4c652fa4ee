/*
 * Loads a whole class file into memory and, once in the constructor, records where each
 * constant-pool entry starts. accept then walks past the fields to the methods, reports each
 * method to a ClassVisitor, and passes any LocalVariableTable entries to the MethodVisitor that
 * visitMethod returns. All reads are big-endian offsets into the shared byte array. The
 * constructor's scan fills offsets, maxUtf8Length and codeStart, which accept and readString rely
 * on. UTF-8 constants are decoded on first use and cached by pool index, with one char buffer
 * reused for the whole accept pass.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ClassFileReader
{

    /**
     * Entire class file contents; every position the reader uses indexes into this array.
     */
    public final byte[] bytes;
    /**
     * For each constant-pool index, the position just after that entry's tag byte; slot 0 and the
     * second slot of each long or double stay 0.
     */
    private final int[] offsets;
    /**
     * Decoded UTF-8 constants by pool index, null until first read through readString.
     */
    private final String[] strings;
    /**
     * Largest UTF-8 entry size, counting its tag and two length bytes; each encoded byte yields at
     * most one char, so a buffer this long fits any decoded constant.
     */
    private final int maxUtf8Length;
    /**
     * Position just past the constant pool, where the class access flags begin; accept finds the
     * interface count six bytes further on.
     */
    public final int codeStart;

    /**
     * Reads the stream to its end and closes it even if a read throws, then sizes every
     * constant-pool entry; the magic and version bytes are skipped, not read.
     */
    public ClassFileReader(InputStream inputStream) throws IOException
    {
        ByteArrayOutputStream byteArrayOutputStream;

        byteArrayOutputStream = new ByteArrayOutputStream();

        {
            byte[] buffer;
            int numberOfBytesRead;

            // Reads in 1 KiB chunks; only -1 ends the loop, and a read returning 0 bytes writes
            // nothing.
            buffer = new byte[0x0400];

            try
            {
                while((numberOfBytesRead = inputStream.read(buffer)) != -1)
                {
                    if(numberOfBytesRead > 0)
                    {
                        byteArrayOutputStream.write(buffer, 0, numberOfBytesRead);
                    }
                }
            }
            finally
            {
                inputStream.close();
            }
        }

        bytes = byteArrayOutputStream.toByteArray();

        {
            int[] offsets;
            int tag;

            int maxUtf8Length;

            maxUtf8Length = 0;

            // Constant pool count
            offsets = this.offsets = new int[readUnsignedShort(8)];
            // One cache slot per pool index; index 0 is never filled since pool numbering starts
            // at 1.
            this.strings = new String[offsets.length];

            // Offset 10 is the first entry's tag byte: 4 magic bytes, 2 minor and 2 major version
            // bytes, then the 2-byte pool count at 8.
            tag = 10;

            for(int i = 1; i < offsets.length; ++i)
            {
                // Size of the constant pool entry, tag byte included
                int entrySize;

                // Stores the position after the tag, so readString finds a UTF-8 entry's length
                // there and its bytes two further on.
                offsets[i] = tag + 1;

                switch(bytes[tag])
                {
                    default:
                        // Entries with a two-byte payload, such as class, string and method-type
                        // references.
                        entrySize = 3;
                        break;
                    case 1:
                        // UTF-8 entry: tag, 2-byte length, then the bytes, so a 5-byte string
                        // spans 3 + 5 = 8.
                        entrySize = 3 + readUnsignedShort(tag + 1);

                        if(entrySize > maxUtf8Length)
                        {
                            maxUtf8Length = entrySize;
                        }

                        break;
                    case 12:
                    case 18:
                    case 3:
                    case 4:
                    case 9:
                    case 10:
                    case 11:
                        // Four-byte payloads: integers, floats, member references, name-and-type
                        // and invokedynamic entries.
                        entrySize = 5;
                        break;
                    case 15:
                        // Method handle: a reference-kind byte plus a 2-byte index.
                        entrySize = 4;
                        break;
                    case 5:
                    case 6:
                        entrySize = 9;
                        // Long and double constants take two pool slots, so the next index is
                        // skipped and its offset left 0.
                        i += 1;
                        break;
                }

                tag += entrySize;
            }

            this.maxUtf8Length = maxUtf8Length;
            this.codeStart = tag;
        }
    }

    /**
     * Big-endian 32-bit read; masking each byte with 255 stops sign extension, so bytes 00 00 01
     * 02 give 258.
     */
    private int readInt(int location)
    {
        final byte[] bytes;

        bytes = this.bytes;

        {
            int value;

            value = (bytes[location] & 255) << 24;
            value |= (bytes[location + 1] & 255) << 16;
            value |= (bytes[location + 2] & 255) << 8;
            return value | bytes[location + 3] & 255;
        }
    }

    /**
     * Parses one method_info at methodStart and returns where the next one begins, so callers must
     * chain the returned position. Each attribute is skipped by its length, and only the start of
     * the Code body is kept. Local variables are reported only when visitMethod returns non-null
     * and the method has code.
     */
    private int readMethod(ClassVisitor classVisitor, char[] charBuffer, int methodStart)
    {
        int access;
        String methodName;
        MethodVisitor methodVisitor;
        int codeStart;
        int attributeCount;

        access = readUnsignedShort(methodStart);
        methodName = readString(methodStart + 2, charBuffer);

        {
            String methodDescriptor;

            methodDescriptor = readString(methodStart + 4, charBuffer);
            codeStart = 0;
            // Access, name index and descriptor index take two bytes each, so the attribute count
            // sits at +6 and the first attribute at +8.
            attributeCount = readUnsignedShort(methodStart + 6);

            methodStart += 8;

            while(attributeCount > 0)
            {
                boolean isCodeAttribute;
                int segmentLength;

                // Every attribute starts with a 2-byte name index and a 4-byte body length.
                isCodeAttribute = "Code".equals(readString(methodStart, charBuffer));
                segmentLength = readInt(methodStart + 2);
                methodStart += 6;

                if(isCodeAttribute)
                {
                    // Points at the Code body (max_stack), past the 6-byte header; 0 means no
                    // Code, since no body can start before offset 10.
                    codeStart = methodStart;
                }

                methodStart += segmentLength;
                --attributeCount;
            }

            methodVisitor = classVisitor.visitMethod(access, methodName, methodDescriptor);
        }

        if(methodVisitor != null && codeStart != 0)
        {
            int localVariableTypeTableStart;
            int localVariableTableStart;

            {
                int position;
                int codeAttributeCount;

                {
                    int exceptionTableLength;

                    // Skips max_stack and max_locals to reach the 4-byte code length.
                    position = codeStart + 4;

                    {
                        int codeLength;

                        codeLength = readInt(position);

                        position += 4 + codeLength;
                    }

                    {
                        exceptionTableLength = readUnsignedShort(position);
                        position += 2;

                        while(exceptionTableLength > 0)
                        {
                            // Each exception-table entry is four 2-byte fields.
                            position += 8;
                            --exceptionTableLength;
                        }
                    }
                }

                codeAttributeCount = readUnsignedShort(position);
                position += 2;

                localVariableTypeTableStart = localVariableTableStart = 0;

                while(codeAttributeCount > 0)
                {
                    String codeAttributeName;
                    int codeAttributeLength;

                    codeAttributeName = readString(position, charBuffer);

                    if("LocalVariableTable".equals(codeAttributeName))
                    {
                        // The +6 skips the attribute header and lands on the table's 2-byte entry
                        // count.
                        localVariableTableStart = position + 6;
                    }
                    else if("LocalVariableTypeTable".equals(codeAttributeName))
                    {
                        localVariableTypeTableStart = position + 6;
                    }

                    codeAttributeLength = readInt(position + 2);
                    position += 6;
                    position += codeAttributeLength;

                    --codeAttributeCount;
                }
            }

            // Nothing is reported unless a LocalVariableTable exists; a type table alone yields no
            // calls.
            if(localVariableTableStart != 0)
            {
                int localVariableCount;

                if(localVariableTypeTableStart != 0)
                {
                    // Entries of the type table are only stepped over
                    for(int remaining = readUnsignedShort(localVariableTypeTableStart) * 3; remaining > 0; remaining -= 3)
                    {
                    }
                }

                localVariableCount = readUnsignedShort(localVariableTableStart);
                localVariableTableStart += 2;

                while(localVariableCount > 0)
                {
                    int localVariableIndex;
                    String localVariableName;

                    // Entries are 10 bytes (start_pc, length, name index, descriptor index, slot),
                    // so the name is at +4 and the slot at +8.
                    localVariableName = readString(localVariableTableStart + 4, charBuffer);
                    localVariableIndex = readUnsignedShort(localVariableTableStart + 8);

                    methodVisitor.visitLocalVariable(localVariableName, localVariableIndex);

                    localVariableTableStart += 10;
                    --localVariableCount;
                }
            }
        }

        // Position after the method's last attribute, whether or not it had code.
        return methodStart;
    }

    /**
     * Decodes stringLength bytes of modified UTF-8 with a small state machine: a lead byte sets
     * its payload bits and how many continuation bytes remain, and each continuation shifts in 6
     * more bits. For example, C3 A9: 195 gives payload 3 with one byte to go, then 3 << 6 | (0xA9
     * & 63) = 233, which is é.
     */
    private String decodeModifiedUtf8(int stringStart, int stringLength, char[] charBuffer)
    {
        int charInProgress;
        // Number of continuation bytes still expected for the current char
        int inProgressState;
        int charCount;

        {
            final byte[] bytes;
            int position;
            int end;

            charInProgress = inProgressState = charCount = 0;
            position = stringStart;
            end = stringStart + stringLength;
            bytes = this.bytes;

            while(position < end)
            {
                int b;

                b = bytes[position++] & 255;

                switch(inProgressState)
                {
                    case 0:
                        if(b < 128)
                        {
                            charBuffer[charCount++] = (char) b;
                            continue;
                        }

                        // When b >= 224 or b <= 191, the char is read as a three-byte form
                        // starting with the low 4 bits; E2 82 AC builds 2, then 130, then 8364.
                        if(b >= 224 || b <= 191)
                        {
                            charInProgress = (char) (b & 15);
                            inProgressState = 2;
                            continue;
                        }

                        // Leads from 192 to 223 start a two-byte form with 5 payload bits.
                        charInProgress = (char) (b & 31);
                        inProgressState = 1;
                        continue;
                    case 2:
                        charInProgress = (char) (charInProgress << 6 | b & 63);
                        inProgressState = 1;
                        continue;
                    case 1:
                        charBuffer[charCount++] = (char) (charInProgress << 6 | b & 63);
                        inProgressState = 0;
                        continue;
                }
            }

            // charCount is below stringLength whenever multibyte forms were present.
            return new String(charBuffer, 0, charCount);
        }
    }

    /**
     * index is the position of a 2-byte pool index, not the index itself; each constant is decoded
     * once and later reads are a single array lookup.
     */
    private String readString(int index, char[] charBuffer)
    {
        String cachedString;

        index = readUnsignedShort(index);
        cachedString = strings[index];

        // offsets[index] holds the length field, and the bytes start two past it.
        return cachedString != null ? cachedString : (strings[index] = decodeModifiedUtf8(offsets[index] + 2, readUnsignedShort(offsets[index]), charBuffer));
    }

    /**
     * Big-endian 16-bit read giving 0 to 65535; FF FE gives 65534.
     */
    private int readUnsignedShort(int location)
    {
        byte[] bytes;

        bytes = this.bytes;

        return (bytes[location] & 255) << 8 | bytes[location + 1] & 255;
    }

    /**
     * Reports every method in file order, relying on codeStart and maxUtf8Length from the
     * constructor; no class-level or field callbacks are made.
     */
    public void accept(ClassVisitor classVisitor)
    {
        char[] charBuffer;
        int interfacesEnd;
        int memberPosition;

        // One buffer shared by every string decode in this pass, long enough for any UTF-8
        // constant.
        charBuffer = new char[maxUtf8Length];

        {
            int interfaceCount;

            // The access, this-class and super-class indices take 2 bytes each, so the interface
            // count sits at +6.
            interfaceCount = readUnsignedShort(codeStart + 6);
            interfacesEnd = codeStart + 8;

            // Each interface is a 2-byte index, leaving interfacesEnd at the field count; three
            // interfaces give codeStart + 14.
            for(int i = 0; i < interfaceCount; ++i)
            {
                interfacesEnd += 2;
            }
        }

        memberPosition = interfacesEnd + 2;

        // Walks over fields, methods and class attributes
        {
            int position;
            int count;
            int attributeCount;

            position = memberPosition;
            count = readUnsignedShort(interfacesEnd);

            while(count > 0)
            {
                // Fields and methods share one layout: an 8-byte header with the attribute count
                // at +6, then attributes of a 6-byte header plus their length.
                attributeCount = readUnsignedShort(position + 6);
                position += 8;

                while(attributeCount > 0)
                {
                    int attributeLength;

                    attributeLength = readInt(position + 2);
                    position += 6;
                    position += attributeLength;

                    --attributeCount;
                }

                --count;
            }

            count = readUnsignedShort(position);
            position += 2;

            while(count > 0)
            {
                attributeCount = readUnsignedShort(position + 6);
                position += 8;

                while(attributeCount > 0)
                {
                    int attributeLength;

                    attributeLength = readInt(position + 2);
                    position += 6;
                    position += attributeLength;

                    --attributeCount;
                }

                --count;
            }

            // Class-level attributes are each a 6-byte header plus their length.
            count = readUnsignedShort(position);
            position += 2;

            while(count > 0)
            {
                int attributeLength;

                attributeLength = readInt(position + 2);
                position += 6;
                position += attributeLength;

                --count;
            }
        }

        // Steps over the fields again to reach the methods
        {
            int count;
            int attributeCount;

            // Fields are skipped from memberPosition so the method count is read right after the
            // last field.
            for(count = readUnsignedShort(interfacesEnd); count > 0; --count)
            {
                attributeCount = readUnsignedShort(memberPosition + 6);
                memberPosition += 8;

                while(attributeCount > 0)
                {
                    int attributeLength;

                    attributeLength = readInt(memberPosition + 2);
                    memberPosition += 6;
                    memberPosition += attributeLength;

                    --attributeCount;
                }
            }

            count = readUnsignedShort(memberPosition);
            memberPosition += 2;

            while(count > 0)
            {
                // readMethod returns the next method's start, so methods must be read strictly in
                // order.
                memberPosition = readMethod(classVisitor, charBuffer, memberPosition);
                --count;
            }
        }
    }

}
