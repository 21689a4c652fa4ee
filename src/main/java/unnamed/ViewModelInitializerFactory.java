package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.SourceDebugExtension;

import org.jetbrains.annotations.NotNull;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Factory implementation that applies the given initializers whenever creating
 * a viewmodel.
 */
@SourceDebugExtension({
	"SMAP\n" +
		"InitializerViewModelFactory.kt\n" +
		"Kotlin\n" +
		"*S Kotlin\n" +
		"*F\n" +
		"+ 1 InitializerViewModelFactory.kt\n" +
		"androidx/lifecycle/viewmodel/InitializerViewModelFactory\n" +
		"+ 2 _Arrays.kt\n" +
		"kotlin/collections/ArraysKt___ArraysKt\n" +
		"*L\n" +
		"1#1,115:1\n" +
		"13579#2,2:116\n" +
		"*S KotlinDebug\n" +
		"*F\n" +
		"+ 1 InitializerViewModelFactory.kt\n" +
		"androidx/lifecycle/viewmodel/InitializerViewModelFactory\n" +
		"*L\n" +
		"105#1:116,2\n" +
		"*E\n"
})
public final class ViewModelInitializerFactory implements ViewModelProvider.Factory {
	// Matched by exact class equality, so an initializer registered for a superclass does not
	// serve a subclass.
	@NotNull
	private final ModelInitializer<?>[] initializers;
	
	public ViewModelInitializerFactory(@NotNull ModelInitializer<?>... initializers) {
		Intrinsics.checkNotNullParameter(initializers, "initializers");
		this.initializers = initializers;
	}
	
	/**
	 * Creates a new instance of the given [modelClass] within the context of the
	 * provided [extras].
	 *
	 * @param modelClass a `Class` whose instance is requested
	 * @param extras the extras passed to the matching initializer
	 * @return a newly created ViewModel
	 */
	@SuppressWarnings("unchecked")
	@Override
	@NotNull
	public <T extends ViewModel> T create(@NotNull Class<T> modelClass, @NotNull ViewModelExtras extras) {
		Intrinsics.checkNotNullParameter(modelClass, "modelClass");
		Intrinsics.checkNotNullParameter(extras, "extras");
		ViewModel result = null;
		// No early exit: the last matching initializer decides the result.
		for (final ModelInitializer<?> initializer : initializers) {
			if (Intrinsics.areEqual(initializer.getModelClass(), modelClass)) {
				final Object viewModel = initializer.getInitializer().invoke(extras);
				// A matching initializer that returns a non-ViewModel resets the result to null,
				// even after an earlier match.
				result = viewModel instanceof ViewModel ? (ViewModel) viewModel : null;
			}
		}
		// Thrown both when nothing matches and when the deciding match did not produce a
		// ViewModel.
		if (result == null)
			throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
		return (T) result;
	}}
