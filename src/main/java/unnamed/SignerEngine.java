/*
 * Engine contract: set key parameters, test an auth context, process a request.
 */
package unnamed;

import java.io.IOException;

public interface SignerEngine {
   void setParameters(KeyParameters param);

  boolean accepts(AuthContext authCtx);
	NegotiationState process(AuthContext authCtx, byte[] request, RandomSource randomSource) throws IOException;
}
