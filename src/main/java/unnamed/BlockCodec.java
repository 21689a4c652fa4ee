/*
 * Runs hash chains over fixed-size blocks, one chain per digit, and compresses the chain ends into
 * one result. encodePayload walks every chain the full rw - 1 steps from a start derived from pk
 * and the payload; restorePayload walks chain i only as many steps as digit i; recoverPayload
 * takes blocks already at digit i and finishes the remaining steps. processBlocks does the
 * stepping, unpackBits splits bytes into digits, and CryptoContext copies carry chain and step
 * indices into each hash.
 */
package unnamed;

/**
 * 分组的编解码类
 *
 */
class BlockCodec {
    /**
     * 编解码类参数
     */
    private final CodecParams codparam;

    /**
     * 每个分组取值的基数
     */
    private final int rw;

    BlockCodec(CodecParams codecParams) {
        this.codparam = codecParams;
        // Chain steps run from 0 to rw - 1, so every digit is expected to stay below rw.
        this.rw = codecParams.base;
    }

    /**
     * 展开元素
     *
     * @param bits   输入的比特序列
     * @param bitsOff 输入的比特序列的偏移量
     * @param ww      输出的比特序列中每个区块的大小
     * @param words  输出的比特序列
     * @param wordsOff 输出的比特序列的偏移量
     * @param nWords  输出的比特序列的长度
     */
    void unpackBits(byte[] bits, int bitsOff, int ww, int[] words, int wordsOff, int nWords) {
        // Digits come from the high bits of each byte first: with bitsPerDigit 4 and ww 16, byte
        // 0xAB gives 0xA then 0xB. A new byte is loaded only when bitsAvailable reaches exactly 0,
        // so bitsPerDigit must divide 8.
        int idx = 0;
        int bitsAvailable = 0;
        byte bitBuffer = 0;
        while (idx < nWords) {
            if (bitsAvailable == 0) {
                bitBuffer = bits[bitsOff];
                bitsAvailable += 8;
                bitsOff++;
            }
            bitsAvailable -= codparam.bitsPerDigit;
            // The mask ww - 1 also strips the byte's sign extension, so ww must be a power of two
            // matching bitsPerDigit.
            words[wordsOff] = (bitBuffer >>> bitsAvailable) & (ww - 1);
            idx++;
            wordsOff++;
        }
    }

    /**
     * 对bks中的每一个字节块进行处理
     *
     * @param bks 比特序列
     * @param start   起结下标
     * @param n       操作几次
     * @param countReg    控制寄存器
     * @param crstat  控制寄存器的状态
     * @return 经过处理的比特序列
     */
    byte[] processBlocks(byte[] bks, int start, int n, byte[] countReg, CryptoContext crstat) {
        if (n == 0) {
            // Zero steps returns a copy, so a caller that reuses its input buffer never stores
            // that buffer itself.
            return ByteArrayUtil.copy(bks);
        }

        // Refuses to step past index rw - 1 and returns null: rw 16, start 10 and n 6 reach 16 and
        // are rejected.
        if (start + n > rw - 1) {
            return null;
        }

        for (int i = 0; i < n; ++i) {
            // The step index is the absolute position in the chain, so a run split over two calls
            // uses the same indices as one long run.
            crstat.setStepIndex(start + i);
            bks = codparam.chainHash(countReg, crstat, bks);
        }
        return bks;
    }

    /**
     * 编码消息中的有效载荷
     *
     * @param payload     有效载荷
     * @param pk          公钥
     * @param crstat 上下文中的控制寄存器的状态
     * @return 编码后的有效载荷
     */
    byte[] encodePayload(byte[] payload, byte[] pk, CryptoContext crstat) {
        // Working on copies leaves the caller's crstat unchanged.
        CryptoContext stat = new CryptoContext(crstat);
        byte[][] codewords = new byte[codparam.chainCount][];
        for (int j = 0; j < codparam.chainCount; j++) {
            byte[] d;
            CryptoContext rstat = new CryptoContext(crstat);
            rstat.setType(5);
            rstat.setKeyIndex(crstat.getKeyIndex());
            rstat.setChainIndex(j);
            rstat.setStepIndex(0);
            // Each chain starts from a block derived from pk, the payload and its own chain index,
            // then runs all rw - 1 steps.
            d = codparam.deriveStart(pk, payload, rstat);
            rstat.setType(0);
            rstat.setKeyIndex(crstat.getKeyIndex());
            rstat.setChainIndex(j);
            rstat.setStepIndex(0);
            codewords[j] = processBlocks(d, 0, rw - 1, pk, rstat);
        }
        stat.setType(1);
        stat.setKeyIndex(crstat.getKeyIndex());
        return codparam.compress(pk, stat, ByteArrayUtil.concat(codewords));
    }

    /**
     * 恢复有效载荷信息
     *
     * @param err     错误码
     * @param ptilde  重新处理过后的比特序列
     * @param pk      公钥
     * @param crstat  上下文中的控制寄存器的状态
     * @return 恢复的有效载荷
     */
    public byte[] restorePayload(byte[] err, byte[] ptilde, byte[] pk, CryptoContext crstat) {
        CryptoContext stat = new CryptoContext(crstat);
        // 将输入展开为各分组的数值
        int[] errVector = new int[codparam.chainCount];
        // errVector later also receives checksumDigitCount entries after the message digits, so
        // chainCount must cover both counts.
        unpackBits(err, 0, rw, errVector, 0, codparam.messageDigitCount);
        // 计算校验和
        int count = 0;
        for (int i = 0; i < codparam.messageDigitCount; i++) {
            // The checksum adds each digit's distance to rw - 1: with rw 16, digits 3 and 15 give
            // 12 + 0 = 12.
            count = count + rw - 1 - errVector[i];
        }
        // 将校验和左移以对齐字节
        if (codparam.bitsPerDigit % 8 != 0) {
            // Moves the checksum to the top of its last byte: 3 digits of 4 bits make 12 bits, 12
            // % 8 = 4, so count shifts left by 4.
            count = count << (8 - (codparam.bitsPerDigit * codparam.checksumDigitCount) % 8);
        }
        byte[] countEnc = lm9.k(count);
        // For that example reading starts at 4 - (12 + 7) / 8 = 2 in countEnc, placing checksum
        // digits right after the message digits.
        unpackBits(countEnc, 4 - (codparam.bitsPerDigit * codparam.checksumDigitCount + 7) / 8, rw, errVector,
                codparam.messageDigitCount, codparam.checksumDigitCount);

        // 对每个分组进行处理
        byte[][] result = new byte[codparam.chainCount][];
        for (int i = 0; i < codparam.chainCount; i++) {
            stat.setType(5);
            stat.setKeyIndex(crstat.getKeyIndex());
            stat.setChainIndex(i);
            stat.setStepIndex(0);
            byte[] d = codparam.deriveStart(pk, ptilde, stat);
            stat.setType(0);
            stat.setKeyIndex(crstat.getKeyIndex());
            stat.setChainIndex(i);
            stat.setStepIndex(0);
            // Chain i is walked only digit i steps from its derived start, ending part way along.
            result[i] = processBlocks(d, 0, errVector[i], pk, stat);
        }
        return ByteArrayUtil.concat(result);
    }

    /**
     * 解码消息中的有效载荷
     *
     * @param err    错误码
     * @param syndBytes 错误后的比特序列
     * @param pk         公钥
     * @param crstat     上下文中的控制寄存器的状态
     * @return 解码后的有效载荷
     */
    public byte[] recoverPayload(byte[] err, byte[] syndBytes,
                                 byte[] pk, CryptoContext crstat) {
        CryptoContext stat = new CryptoContext(crstat);
        int[] errVector = new int[codparam.chainCount];
        unpackBits(syndBytes, 0, rw, errVector, 0, codparam.messageDigitCount);
        int count = 0;
        for (int i = 0; i < codparam.messageDigitCount; i++) {
            count = count + rw - 1 - errVector[i];
        }
        count = count << (8 - (codparam.bitsPerDigit * codparam.checksumDigitCount) % 8);
        byte[] countEnc = lm9.k(count);
        unpackBits(countEnc, 4 - (codparam.bitsPerDigit * codparam.checksumDigitCount + 7) / 8,
                rw, errVector, codparam.messageDigitCount, codparam.checksumDigitCount);
        byte[] d = new byte[codparam.blockSize];
        byte[][] codevector = new byte[codparam.chainCount][];
        for (int i = 0; i < codparam.chainCount; i++) {
            // The chain index is set on the caller's crstat itself, not a copy, so the caller sees
            // the last index afterwards.
            crstat.setChainIndex(i);
            // err holds chainCount blocks of blockSize bytes back to back; block i is copied into
            // the reused buffer d.
            System.arraycopy(err, i * codparam.blockSize, d, 0, codparam.blockSize);
            // Continues from step errVector[i] for the remaining rw - 1 - errVector[i] steps, so
            // every chain ends at step rw - 1 as in encodePayload.
            codevector[i] = processBlocks(d, errVector[i], rw - 1 - errVector[i],
                    pk, crstat);
        }
        stat.setType(1);
        stat.setKeyIndex(crstat.getKeyIndex());

        d = codparam.compress(pk, stat, ByteArrayUtil.concat(codevector));
        return d;
    }
}
