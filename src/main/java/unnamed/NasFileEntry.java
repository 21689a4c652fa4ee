/*
 * Marker type for file entries, with nested contracts that pair a FileInformationClass with
 * writing an entry to, or reading one from, a NasBuffer; ReaderWriter combines both.
 */
package unnamed;

import com.huawei.fttr.module.nas.trans.commons.enums.FileInformationClass;
import com.huawei.fttr.module.nas.trans.commons.exception.BufferException;

public interface NasFileEntry {

    interface Writer2<F extends NasFileEntry> {
        FileInformationClass getInformationClass();
        void write(F entry, NasBuffer<?> bufferWriter);
    }

    interface Reader2<F extends NasFileEntry> {
        FileInformationClass getInformationClass();
        F read(NasBuffer<?> bufferReader) throws BufferException;
    }

    interface ReaderWriter<F extends NasFileEntry> extends Writer2<F>, Reader2<F> { }
}
