/*
 * Holds four collaborators: a manager provider, a message publication factory, a scription factory
 * and a metadata reader. Builder is itself the configuration. Its setters store a value and return
 * the same instance so calls can chain, and its getters return whatever was last set, or null if
 * nothing was.
 */
package unnamed;

import com.huawei.fttr.module.nas.trans.mbassy.listener.MetaDataReader;

public interface MbassyConfiguration {
    public static class Builder implements MbassyConfiguration {
        public ManagerProvider managerProvider;
        public MessagePublication.Factory messagePublicationFactory;
        public ScriptionFactory scriptionFactory;
        public MetaDataReader metaDataReader;

        public Builder() {
        }

        /**
         * Chains all four setters with freshly created default instances, so every getter on the
         * result returns non-null.
         */
        public static MbassyConfiguration.Builder defaultBuilder() {
            return (new MbassyConfiguration.Builder()).setManagerProvider(new ManagerProviderImpl()).setScriptionFactory(new ScriptionFactory()).setMetaDataReader(new MetaDataReader()).setMessagePublicationFactory(new MessagePublication.Factory());
        }

        public MbassyConfiguration.Builder setManagerProvider(ManagerProvider managerProvider) {
            this.managerProvider = managerProvider;
            return this;
        }

        public MbassyConfiguration.Builder setMessagePublicationFactory(MessagePublication.Factory messagePublicationFactory) {
            this.messagePublicationFactory = messagePublicationFactory;
            return this;
        }

        public MbassyConfiguration.Builder setScriptionFactory(ScriptionFactory scriptionFactory) {
            this.scriptionFactory = scriptionFactory;
            return this;
        }

        public MbassyConfiguration.Builder setMetaDataReader(MetaDataReader metaDataReader) {
            this.metaDataReader = metaDataReader;
            return this;
        }

        public MetaDataReader getMetaDataReader() {
            return this.metaDataReader;
        }

        public MessagePublication.Factory getMessagePublicationFactory() {
            return this.messagePublicationFactory;
        }

        public ScriptionFactory getScriptionFactory() {
            return this.scriptionFactory;
        }

        public ManagerProvider getManagerProvider() {
            return this.managerProvider;
        }
    }
}
