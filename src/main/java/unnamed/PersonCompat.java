package unnamed;

import android.app.Person;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.drawable.IconCompat;

import java.util.Objects;

/**
 * A person with a name, icon, uri, key and bot/important flags.
 */
public class PersonCompat
{
    /**
     * Keys shared by toBundle, fromBundle and the PersistableBundle helpers. Changing one string
     * makes saved persons lose that field on restore.
     */
    private static final String NAME_KEY = "name";

    private static final String ICON_KEY = "icon";

    private static final String URI_KEY = "uri";

    private static final String KEY_KEY = "key";

    private static final String IS_BOT_KEY = "isBot";

    private static final String IS_IMPORTANT_KEY = "isImportant";

    @Nullable
    CharSequence name;

    @Nullable
    IconCompat icon;

    @Nullable
    String uri;

    @Nullable
    String key;

    boolean isBot;

    boolean isImportant;

    /**
     * Builder values are copied into fields, so later setter calls on the builder do not change
     * this person.
     */
    PersonCompat(Builder b)
    {
        name = b.name;
        icon = b.icon;
        uri = b.uri;
        key = b.key;
        isBot = b.isBot;
        isImportant = b.isImportant;
    }

    /**
     * Creates a {@link PersonCompat} from a platform android.app.Person.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)

    @MinApi(28)
    @NonNull
    public static PersonCompat fromPerson(@NonNull Person person)
    {
        return PersonHelper.fromPerson(person);
    }

    /**
     * Creates an {@link PersonCompat} from a saved state in a {@link Bundle} previously
     * returned by {@link PersonCompat#toBundle()}.
     */
    @NonNull
    public static PersonCompat fromBundle(@NonNull Bundle bundle)
    {
        // The icon is saved as a nested Bundle. No entry means no icon.
        Bundle iconBundle = bundle.getBundle(ICON_KEY);
        return new PersonCompat.Builder()
            .setName2(bundle.getCharSequence(NAME_KEY))
            .setIcon2(iconBundle != null ? IconCompat.e(iconBundle) : null)
            .setUri2(bundle.getString(URI_KEY))
            .setKey2(bundle.getString(KEY_KEY))
            .setBot2(bundle.getBoolean(IS_BOT_KEY))
            .setImportant2(
                bundle.getBoolean(IS_IMPORTANT_KEY))
            .build2();
    }

    /**
     * Converts a persistable bundle to an compat person.
     */

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)

    @MinApi(22)
    @NonNull
    public static PersonCompat fromPersistableBundle(@NonNull PersistableBundle bundle)
    {
        return PersistableBundleHelper.fromPersistableBundle(bundle);
    }

    /**
     * Returns the icon of this person.
     */
    @Nullable
    public IconCompat getIcon()
    {
        return icon;
    }

    /** The key for this person. */
    @Nullable
    public String getKey()
    {
        return key;
    }

    /**
     * With a key on either side, only the keys decide equality. Two persons with the same key but
     * different names are equal, and a keyed person never equals an unkeyed one.
     */
    @Override
    public boolean equals(@Nullable Object other)
    {
        if (other == null)
        {
            return false;
        }
        if (!(other instanceof PersonCompat))
        {
            return false;
        }
        PersonCompat otherPerson = (PersonCompat) other;
        String key = getKey();
        String otherKey = otherPerson.getKey();

        // Names are compared as text through Objects.toString, so any styling of the CharSequence
        // is ignored.
        if (key == null && otherKey == null)
        {
            // No keys are set so compare all of the other fields.
            return Objects.equals(
                Objects.toString(getName()), Objects.toString(otherPerson.getName()))
                    && Objects.equals(getUri(), otherPerson.getUri())
                    && Boolean.valueOf(isBot()).equals(otherPerson.isBot())
                    && Boolean.valueOf(isImportant()).equals(otherPerson.isImportant());
        }
        // Do the keys match?
        return Objects.equals(key, otherKey);
    }

    /** Person name. */
    @Nullable
    public CharSequence getName()
    {
        return name;
    }

    /**
     * Returns the uri of this person.
     */
    @Nullable
    public String getUri()
    {
        return uri;
    }

    /** Whether this person is a machine. */
    public boolean isBot()
    {
        return isBot;
    }

    /**
     * Keyed persons hash by key alone, which matches the key-only rule in equals.
     */
    @Override
    public int hashCode()
    {
        String key = getKey();
        if (key != null)
        {
            return key.hashCode();
        }
        // Hash using all the other fields
        return Objects.hash(
            getName(), getUri(), isBot(), isImportant());
    }

    /** Whether this person is marked important. */
    public boolean isImportant()
    {
        return isImportant;
    }

    /**
     * Returns the URI, or the name with a prefix to differentiate it from a URI, for use as a
     * deduplication key.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    @NonNull
    public String getUriOrName()
    {
        // The uri is preferred. A name gets the "name:" prefix so it cannot collide with a uri of
        // the same text: "Ann" becomes "name:Ann". With neither set, the result is "".
        if (uri != null)
        {
            return uri;
        }
        else if (name != null)
        {
            return "name:" + name;
        }
        else
        {
            return "";
        }
    }

    /**
     * Converts to a platform Person object.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)

    @MinApi(28)
    @NonNull
    public Person toPerson()
    {
        return PersonHelper.toPerson(this);
    }

    @NonNull
    public Builder toBuilder()
    {
        return new Builder(this);
    }

    /** Converts this PersonCompat to a {@link Bundle} */
    @NonNull
    public Bundle toBundle()
    {
        Bundle bundle = new Bundle();
        bundle.putCharSequence(
            NAME_KEY, name);
        // A null icon is stored as a null entry, which fromBundle reads back as no icon.
        bundle.putBundle(ICON_KEY, icon != null ? icon.E() : null);
        bundle.putString(URI_KEY, uri);
        bundle.putString(KEY_KEY, key);
        bundle.putBoolean(IS_BOT_KEY, isBot);
        bundle.putBoolean(IS_IMPORTANT_KEY, isImportant);
        return bundle;
    }

    /** Converts an compat person to a persistable bundle. */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)

    @MinApi(22)
    @NonNull
    public PersistableBundle toPersistableBundle()
    {
        return PersistableBundleHelper.toPersistableBundle(this);
    }

    /**
     * Builder class for {@link PersonCompat} objects.
     */
    public static class Builder
    {
        @Nullable
        CharSequence name;

        @Nullable
        IconCompat icon;

        @Nullable
        String uri;

        @Nullable
        String key;

        boolean isBot;

        boolean isImportant;

        public Builder()
        {
        }

        /**
         * Copies field references, so the icon object is shared with the source person.
         */
        Builder(PersonCompat person)
        {
            name = person.name;
            icon = person.icon;
            uri = person.uri;
            key = person.key;
            isBot = person.isBot;
            isImportant = person.isImportant;
        }

        /** Build into a new Person instance. */
        @NonNull
        public PersonCompat build2()
        {
            return new PersonCompat(this);
        }

        /** Set whether this person is a machine. */
        @NonNull
        public PersonCompat.Builder setBot2(boolean bot)
        {
            isBot = bot;
            return this;
        }

        /** Set an icon to associate with the person. */
        @NonNull
        public PersonCompat.Builder setIcon2(@Nullable IconCompat icon)
        {
            this.icon = icon;
            return this;
        }

        /** Set whether this person is marked important. */
        @NonNull
        public PersonCompat.Builder setImportant2(boolean important)
        {
            isImportant = important;
            return this;
        }

        /** Set a key to associate with the person. */
        @NonNull
        public PersonCompat.Builder setKey2(@Nullable String key)
        {
            this.key = key;
            return this;
        }

        /** Set a name for this person. */
        @NonNull
        public PersonCompat.Builder setName2(@Nullable CharSequence name)
        {
            this.name = name;
            return this;
        }

        /** Set a URI associated with this person. */
        @NonNull
        public PersonCompat.Builder setUri2(@Nullable String uri)
        {
            this.uri = uri;
            return this;
        }
    }

    /**
     * The platform Person class exists only from API 28.
     */
    @MinApi(28)
    static class PersonHelper
    {

        private PersonHelper()
        {
            // This class is non instantiable.
        }

        /**
         * The icon is converted only when the platform person has one.
         */
        @RequiresApiMarker
        static PersonCompat fromPerson(Person person)
        {
            return new PersonCompat.Builder()
                .setName2(person.getName())
                .setIcon2(
                    person.getIcon() != null ? IconCompat.g(person.getIcon()) : null)
                .setUri2(person.getUri())
                .setKey2(person.getKey())
                .setBot2(person.isBot())
                .setImportant2(person.isImportant())
                .build2();
        }

        @RequiresApiMarker
        static Person toPerson(PersonCompat person)
        {
            return new Person.Builder()
                .setName(person.getName())
                .setIcon(person.getIcon() != null ? person.getIcon().F() : null)
                .setUri(person.getUri())
                .setKey(person.getKey())
                .setBot(person.isBot())
                .setImportant(person.isImportant())
                .build();
        }
    }

    /**
     * PersistableBundle.putBoolean needs API 22.
     */
    @MinApi(22)
    static class PersistableBundleHelper
    {

        private PersistableBundleHelper()
        {
            // This class is non instantiable.
        }

        @RequiresApiMarker
        static PersonCompat fromPersistableBundle(PersistableBundle bundle)
        {
            // The icon is never stored in a PersistableBundle, so it is always null after this
            // round trip. The name comes back as a plain String.
            Builder bob = new PersonCompat.Builder()
                .setName2(bundle.getString(NAME_KEY))
                .setUri2(bundle.getString(URI_KEY))
                .setKey2(bundle.getString(KEY_KEY))
                .setBot2(bundle.getBoolean(IS_BOT_KEY))
                .setImportant2(bundle.getBoolean(IS_IMPORTANT_KEY));

            return bob.build2();
        }

        @RequiresApiMarker
        static PersistableBundle toPersistableBundle(PersonCompat person)
        {
            PersistableBundle bundle = new PersistableBundle();
            // The name is flattened to a String, which drops any styling.
            bundle.putString(NAME_KEY, person.name != null ? person.name.toString() : null);
            bundle.putString(URI_KEY, person.uri);
            bundle.putString(KEY_KEY, person.key);
            bundle.putBoolean(IS_BOT_KEY, person.isBot);
            bundle.putBoolean(IS_IMPORTANT_KEY, person.isImportant);
            return bundle;
        }
    }
}
