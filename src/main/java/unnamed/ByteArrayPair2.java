package unnamed;

class ByteArrayPair2 {
    public final byte[] first;
    public final byte[] second;

    public ByteArrayPair2(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }
}
