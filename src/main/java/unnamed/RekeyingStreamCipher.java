package unnamed;

import org.bouncycastle.crypto.params.KeyParameter;

import org.bouncycastle.crypto.CipherParameters;

import org.bouncycastle.crypto.DataLengthException;

/**
 * A stream cipher wrapping a {@link FeedbackModeCipher} that derives a new key from the current one
 * every 1024 processed bytes.
 */
public class RekeyingStreamCipher extends BaseStreamCipher
{
  /**
   * 32 bytes encrypted under the current key to derive the next key (placeholder value)
   */
  private static final byte[] rekeyConstant = new byte[32];
  /**
   * Number of bytes processed since the last {@link #init(boolean, CipherParameters)} or {@link #reset()}
   */
  private long blockCounter = 0;
  /**
   * The wrapped cipher
   */
  private final FeedbackModeCipher cipher;
  /**
   * {@code true} if this is for encryption, or {@code false} if decrypting instead
   */
  private boolean forEncryption;
  /**
   * The current key, replaced on every rekey
   */
  private KeyParameter key;

  public RekeyingStreamCipher (BlockCipher blockCipher)
  {
    super(blockCipher);
    // The feedback size is the full block in bits, e.g. an 8-byte block gives 64.
    this.cipher = new FeedbackModeCipher(blockCipher, blockCipher.getBlockSize() * 8);
  }

  @Override
  public void init (boolean forEncryption, CipherParameters params) throws IllegalArgumentException
  {
    // Counting restarts at zero, so the first rekey comes after 1024 more bytes.
    this.blockCounter = 0;
    // The wrapped cipher gets the parameters as passed, before they are unwrapped to find the key.
    this.cipher.init(forEncryption, params);
    this.forEncryption = forEncryption;

    if (params instanceof CopiedBytesSource)
      params = ((CopiedBytesSource)params).getSource();

    if (params instanceof RandomParametersHolder)
      params = ((RandomParametersHolder)params).getParameters();

    // Expects a KeyParameter once the holders are unwrapped; anything else fails the cast.
    this.key = (KeyParameter)(params instanceof KeyHolderParameters? ((KeyHolderParameters)params).getKey(): params);
  }

  @Override
  public String getAlgorithmName ()
  {
    final String name = cipher.getAlgorithmName();

    // Expects a '/' in the name and puts "G" right after it, e.g. "X/CFB64" becomes "X/GCFB64".
    return name.substring(0, name.indexOf('/'))+"/G"+name.substring(name.indexOf('/')+1);
  }

  @Override
  public int getBlockSize ()
  {
    return this.cipher.getBlockSize();
  }

  @Override
  public int processBlock (byte[] in, int inOff, byte[] out, int outOff) throws DataLengthException, IllegalStateException
  {
    this.processBytes(in, inOff, this.cipher.getBlockSize(), out, outOff);

    return this.cipher.getBlockSize();
  }

  @Override
  protected byte returnByte (byte in)
  {
    // Re-key every 1024 bytes, but never before the first byte
    if (this.blockCounter > 0 &&
        this.blockCounter % 1024 == 0)
    {
      final BlockCipher blockCipher = this.cipher.getCipher();

      // Derive the next key by decrypting the constant with the current key
      blockCipher.init(false, this.key);

      // The next key is 32 bytes, the same length as the constant.
      final byte[] rekeyArray = new byte[32];

      // Offsets 0, 8, 16 and 24 cover all 32 bytes only for an 8-byte block size.
      blockCipher.processBlock(RekeyingStreamCipher.rekeyConstant,  0, rekeyArray,  0);
      blockCipher.processBlock(RekeyingStreamCipher.rekeyConstant,  8, rekeyArray,  8);
      blockCipher.processBlock(RekeyingStreamCipher.rekeyConstant, 16, rekeyArray, 16);
      blockCipher.processBlock(RekeyingStreamCipher.rekeyConstant, 24, rekeyArray, 24);

      // Also replaces the stored key, so the next rekey derives from this one.
      blockCipher.init(true, this.key = new KeyParameter(rekeyArray));

      // Encrypt the current IV in place with the new key and restart the mode with both
      final byte[] iv = this.cipher.getIV();

      // The block cipher was just set to encrypt under the new key, so the IV is encrypted with
      // it.
      blockCipher.processBlock(iv, 0, iv, 0);
      this.cipher.init(this.forEncryption, new CopiedBytesSource(this.key, iv));
    }

    // Increase the block counter every byte
    ++this.blockCounter;

    return this.cipher.returnByte(in);
  }

  @Override
  public void reset ()
  {
    this.blockCounter = 0;
    this.cipher.reset();
  }
}
