package unnamed;

/**
 * Stateless singleton with no members beyond the shared INSTANCE.
 */
@SinceVersion(
      version = "1.3"
)
public final class RequiresApiCompat {
   @NotNull
   public static final RequiresApiCompat INSTANCE = new RequiresApiCompat();
   
   private RequiresApiCompat() {
   }
}
