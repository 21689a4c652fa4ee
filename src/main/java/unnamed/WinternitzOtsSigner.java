package unnamed;

/**
 * Recomputes the hash of a Winternitz one-time public key from a message and its signature blocks.
 * The digest field is shared by every call, so an instance must not be used by two threads at
 * once.
 */
public class WinternitzOtsSigner
{
	private int winternitzW;

	private Digest digest;

	private int digestSize;

	public WinternitzOtsSigner(Digest					treeDigest,int w)
	{
		winternitzW = w;
		digest = treeDigest;
		digestSize = digest.getDigestSize();
	}

	/**
	 * Hashes a block of value steps times into publicKeyPart; with fewer than
	 * one step the block is copied unchanged.
	 *
	 * @param value            the source array
	 * @param startHash        the offset of the block in value
	 * @param steps            the number of hash iterations
	 * @param publicKeyPart    the target array
	 * @param publicKeyPartPos position in publicKeyPart
	 */
	private void hashChain(byte[] value, int startHash, int steps, byte[] publicKeyPart, final int publicKeyPartPos)
	{
		// Zero or negative steps copy the block unchanged.
		if (steps < 1)
		{
			System.arraycopy(value, startHash, publicKeyPart, publicKeyPartPos,digestSize);
			return;
		}
		// For example, steps 3 writes H(H(H(block))) into publicKeyPart. Each doFinal resets the
		// digest for the next round.
		digest.update(value, startHash, digestSize);
		//hash the result again until all steps are done
		for (;  ;  )
		{
			digest.doFinal(publicKeyPart, publicKeyPartPos);
			if (--steps>0)
			{
				digest.update(publicKeyPart, publicKeyPartPos, digestSize);
			}
			else
			{
				break;
			}
		}
	}


	/**
	 * Computes the hash of the one-time public key from a message and its
	 * signature blocks.
	 *
	 * @param message    the signed message
	 * @param privateKey the signature blocks
	 * @return the hash of the public key, or null if privateKey has the wrong length
	 */
	public byte[] sign(byte[] message, byte[] privateKey)
	{
		// buffer for the message hash
		byte[] messageHash = new byte[digestSize];


		// Compute the digest
		digest.update(message, 0, message.length);

		digest.doFinal(messageHash, 0);

		// Example with a 32-byte digest and winternitzW 4: part1 = 256/4 = 64, (64 << 4) + 1 =
		// 1025 gives checksumBitLength 11, part2 = (11 + 3)/4 = 3, so there are 67 blocks and
		// signingLen is 2144.
		int messageBitLength = digestSize << 3;

		// part1 is the number of winternitzW-bit chunks in the Hash
		int part1 = (messageBitLength + (winternitzW - 1)) / winternitzW;

		// bit length of the checksum
		int checksumBitLength = ceilLog2((part1 << winternitzW) + 1);

		// part2 is the number of winternitzW-bit chunks in the checksum
		int part2 = (checksumBitLength + winternitzW - 1) / winternitzW;

		// number of signature blocks
		int fullSignuatureSize = part1 + part2;

		int signingLen = digestSize * fullSignuatureSize;

		// Must match getSignatureLength; any other length returns null.
		if (signingLen != privateKey.length)
		{
			return null;
		}

		byte[] publicKey = new byte[signingLen];

		if (8 % winternitzW == 0)// true if winternitzW is 2^n, n=0,1,2,3
		{
			int j = 0;
			int msByteTarget = 8 / winternitzW;
			// Unit mask for bit inversion
			int unitMask = (1 << winternitzW) - 1;
			int sum = 0;
			// calculate every 8/winternitzW-th chunk out of 1 byte
			for (int i = 0; i < digestSize; i++)
			{
				// calculate j-th chunk of hash, for 8/winternitzW=0,1,2,...  <----->  j=0,1,2,.....
				for (int k = 0; k < msByteTarget; k++)
				{
					// Chunks are taken from the low bits of each byte first.
					int messageHashPart = messageHash[i] & unitMask;
					sum += messageHashPart;
					// Block j is hashed (unitMask - chunk) times, so a chunk equal to unitMask
					// leaves the block unchanged.
					hashChain(privateKey, j * digestSize, unitMask - messageHashPart, publicKey, j * digestSize);
					messageHash[i] = (byte) (messageHash[i] >>> winternitzW);
					j++;
				}
			}
			// Checksum = part1 * 2^winternitzW - sum of all chunk values
			sum = (part1 << winternitzW) - sum;
			// Each chunk is at most unitMask, so the checksum is positive and below part1 <<
			// winternitzW, which fits in checksumBitLength bits. It is processed low chunks first.
			for (int i = 0; i < checksumBitLength; i += winternitzW)
			{
				int messageHashPart = sum & unitMask;
				hashChain(privateKey, j * digestSize, unitMask - messageHashPart, publicKey, j * digestSize);
				sum = sum >>> winternitzW;
				j++;
			}


		}
		else if (winternitzW < 8)
		{
			int j = 0;
			int msBytePart=digestSize/ winternitzW;
			int unitMask = (1 << winternitzW) - 1;
			int sum = 0;
			// read winternitzW bytes at a time and split them into 8 chunks
			int test=0;
			// winternitzW bytes hold 8 * winternitzW bits, which is exactly eight chunks; hence
			// the inner loop of 8.
			for (int i = 0; i < msBytePart; i++)
			{
				long byteSum = 0;
				for (int k = 0; k < winternitzW; k++)
				{

					byteSum ^= (messageHash[test]&0xff) << (k << 3);
					test++;
				}
				for (int k = 0; k < 8; k++)
				{
					int messageHashPart = (int)(byteSum & unitMask);
					hashChain(privateKey, j * digestSize, unitMask - messageHashPart, publicKey, j * digestSize);
					byteSum = byteSum >>> winternitzW;
					j++;
					sum += messageHashPart;
				}
			}
			// Leftover bytes. For example, a 20-byte digest with winternitzW 3 gives 6 groups of 8
			// chunks (48), and the 2 leftover bytes give 16 bits, which is 6 more chunks: 54 in
			// all, equal to part1.
			msBytePart=digestSize % winternitzW;
			long byteSum = 0;
			for (int k = 0; k < msBytePart; k++)
			{
				byteSum ^= (messageHash[test]&0xff) << (k << 3);
				test++;
			}
			msBytePart<<=3;
			for (int k = 0; k < msBytePart; k+=winternitzW)
			{
				int messageHashPart = (int)(byteSum & unitMask);
				hashChain(privateKey, j * digestSize, unitMask - messageHashPart, publicKey, j * digestSize);
				byteSum = byteSum >>> winternitzW;
				j++;
				sum += messageHashPart;
			}

			// Checksum = part1 * 2^winternitzW - sum of all chunk values
			sum = (part1 << winternitzW) - sum;
			for (int i = 0; i < checksumBitLength; i += winternitzW)
			{
				int messageHashPart = sum & unitMask;
				hashChain(privateKey, j * digestSize, unitMask - messageHashPart, publicKey, j * digestSize);
				sum = sum >>> winternitzW;
				j++;
			}
		}
		else if (winternitzW < 57)
		{
			int j = 0;
			// Chunks may straddle bytes here. i is a bit offset, and bound is the last start bit
			// that still leaves a full chunk.
			int bound=(digestSize<<3)-winternitzW;
			int unitMask = (1 << winternitzW) - 1;
			int sum = 0;
			byte[] hashPartDigest =new byte[digestSize];
			int i = 0;
			while (i <= bound)
			{
				int fractionBegining=i>>>3;
				int terminator=i % 8;
				i+=winternitzW;
				int fractionEnd=(i+7)>>>3;
				long byteSum = 0;
				for(int k=0, a=fractionBegining;a<fractionEnd;++a, ++k)
				{
					byteSum ^= (messageHash[a]&0xff) << (k << 3);
				}
				int messageHashPart = (int)((byteSum>>>terminator) & unitMask);
				sum += messageHashPart;
				System.arraycopy(privateKey, j * digestSize, hashPartDigest, 0, digestSize);
				for(;messageHashPart<unitMask;++messageHashPart)
				{
				digest.update(hashPartDigest, 0, digestSize);
				digest.doFinal(hashPartDigest, 0);
				}
				System.arraycopy(hashPartDigest, 0, publicKey, j * digestSize, digestSize);
				j++;
			}
			int fractionBegining=i>>>3;
			// Leftover bits shorter than one chunk form a final, partial chunk. A 32-byte digest
			// with winternitzW 16 ends at bit 256 and skips this.
			if(fractionBegining<digestSize)
			{
				int terminator=i % 8;
				long byteSum = 0;
				for(int k=0, a=fractionBegining;a<digestSize;++a, ++k)
				{
					byteSum ^= (messageHash[a]&0xff) << (k << 3);
				}
				int messageHashPart = (int)((byteSum>>>terminator) & unitMask);
				sum += messageHashPart;
				System.arraycopy(privateKey, j * digestSize, hashPartDigest, 0, digestSize);
				for(;messageHashPart<unitMask;++messageHashPart)
				{
				digest.update(hashPartDigest, 0, digestSize);
				digest.doFinal(hashPartDigest, 0);
				}
				System.arraycopy(hashPartDigest, 0, publicKey, j * digestSize, digestSize);
				j++;
			}

			// Checksum = part1 * 2^winternitzW - sum of all chunk values
			sum = (part1 << winternitzW) - sum;
			for (int k = 0; k < checksumBitLength; k += winternitzW)
			{
				int messageHashPart = sum & unitMask;
				System.arraycopy(privateKey, j * digestSize, hashPartDigest, 0, digestSize);
				for(;messageHashPart<unitMask;++messageHashPart)
				{
				digest.update(hashPartDigest, 0, digestSize);
				digest.doFinal(hashPartDigest, 0);
				}
				System.arraycopy(hashPartDigest, 0, publicKey, j * digestSize, digestSize);
				sum = sum >>> winternitzW;
				j++;
			}
		}

		// The result is the hash of all blocks concatenated.
		digest.update(publicKey, 0, signingLen);
		byte[] publicKeyTree=new byte[digestSize];
		digest.doFinal(publicKeyTree, 0);
		return publicKeyTree;
	}

	/*
	 * Returns the smallest n >= 1 with 2^n >= x
	 */
	public int ceilLog2(int x)
	{
		int n = 1;
		int i = 2;
		while (i < x)
		{
			i = i << 1;
			n++;
		}
		return n;
	}

	public int getSignatureLength()
	{
		// Must mirror the length computed in sign, which rejects any other private key length.
		int digestSize=digest.getDigestSize();

		// part1 is the number of winternitzW-bit chunks in the Hash
		int part1 = ((digestSize<< 3) + (winternitzW - 1)) / winternitzW;

		// part2 is the number of winternitzW-bit chunks in the checksum
		int part2 = (ceilLog2((part1 << winternitzW) + 1) + winternitzW - 1) / winternitzW;

		// number of signature blocks
		int fullSignuatureSize = part1 + part2;

		return digestSize * fullSignuatureSize;
	}
}
