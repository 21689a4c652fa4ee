/*
 * Wraps an engine created from the key info's context so callers can run bytes through it: process
 * allocates an output array of the engine's reported size and passes the stored secret along.
 */
package unnamed;

public class CipherEngineAdapter implements ByteProcessor {

    private ProcessingEngine engine;

    private EngineKeyInfo config;

    public CipherEngineAdapter(EngineKeyInfo keyinfo) {
        this.config = keyinfo;

        initEngine(keyinfo.getContext());
    }

    private void initEngine(EngineContext ctx) {
        this.engine = ctx.createEngine();
    }

    @Override

    public byte[] process(byte[] in) {

        byte[] out = new byte[this.engine.getOutputSize()];

        // Requires the stored key info to be a SecretEngineKeyInfo; any other subtype throws
        // ClassCastException here.
        this.engine.process(out, in, ((SecretEngineKeyInfo) this.config).getSecret());

        return out;
    }

    @Override

    public int getSize() {
        return this.engine.getSize();
    }
}
