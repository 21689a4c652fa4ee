package unnamed;

import com.xiaomi.push.jo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 基于流的传输实现，从输入流读取数据并向输出流写入数据。
 */
public class StreamTransport extends BufferedStream {
    
    /**
     * 输入流。 可以从子类中动态分配
     */
    protected InputStream inputStream_ = null;
    
    /**
     * 输出流。 可以从子类中动态分配
     */
    protected OutputStream outputStream_ = null;
    
    /**
     * 构造一个尚未指定流的实例，流可由子类稍后提供。
     */
    protected StreamTransport() {
    }
    
    /**
     * 使用给定的输出流构造
     *
     * @param outputStream 传输的输出流
     */
    public StreamTransport(OutputStream outputStream) {
        outputStream_ = outputStream;
    }
    
    /**
     * 从输入流中读取最多len个字节，存入buf中从off开始的位置。
     *
     * @param buf 存储读取数据的地方
     * @param off 用于存储读取数据的缓冲区的索引
     * @param len 要尝试读取的字节数
     * @return 读取的字节数
     * @throws jo 如果读取失败、输入流为空或已到达流末尾
     */
    @Override
    public int read(byte[] buf, int off, int len) throws jo {
        // Reading needs a stream. The no-arg constructor and the output-only constructor leave it
        // null until a subclass assigns one, so this reports code 1 before any stream call.
        if (inputStream_ == null) {
            throw new jo(1, "Cannot read from null inputStream");
        }
        int bytesRead = 0;
        try {
            // May return fewer than len bytes, so callers wanting an exact count must loop. A len
            // of 0 returns 0.
            bytesRead = inputStream_.read(buf, off, len);
        } catch (IOException iox) {
            throw new jo(0, iox);
        }
        // A result of -1 means end of stream. It is raised as code 4, so this method never returns
        // a negative count.
        if (bytesRead < 0) {
            throw new jo(4);
        }
        return bytesRead;
    }
    
    /**
     * 从缓冲区写入len个字节到流。
     *
     * @param buf 包含要写入数据的缓冲区
     * @param off 数据在缓冲区中的起始位置
     * @param len 要写入的字节数
     * @throws jo 如果写入失败或输出流为空
     */
    @Override
    public void write(byte[] buf, int off, int len) throws jo {
        // A write needs an output stream. One left null by the no-arg constructor is reported as
        // code 1.
        if (outputStream_ == null) {
            throw new jo(1, "Cannot write to null outputStream");
        }
        try {
            outputStream_.write(buf, off, len);
        } catch (IOException iox) {
            throw new jo(0, iox);
        }
    }
}
