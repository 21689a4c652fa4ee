package unnamed;

/**
 * What every view model of the tools' pages is: the owner of one data model, which it makes itself.
 */
public interface ViewModelContract {
}
