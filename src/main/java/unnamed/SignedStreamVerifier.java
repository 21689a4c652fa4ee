package unnamed;

import java.io.OutputStream;

public interface SignedStreamVerifier {
    AlgorithmIdentifier getSigner();

    OutputStream getOutputStream();

    boolean verify(byte[] sig);
}
