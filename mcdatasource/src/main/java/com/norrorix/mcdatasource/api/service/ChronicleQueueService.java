package com.norrorix.mcdatasource.api.service;

import net.openhft.chronicle.bytes.MethodReader;
import net.openhft.chronicle.core.Jvm;
import net.openhft.chronicle.queue.ChronicleQueue;
import net.openhft.chronicle.queue.impl.single.SingleChronicleQueueBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * chronicle queue util.
 */
public class ChronicleQueueService {

    /**
     * Every queue path constant below is built under this base directory, so changing it moves all
     * of them together.
     */
    public static final String BASE_PATH = "1234";
    //连接异常
    public static final String KEY_CON_EXCEPTION = BASE_PATH + "/" + "connect_exception";
    //sql
    public static final String KEY_SQL = BASE_PATH + "/" + "sql";
    //数据
    public static final String KEY_DATA = BASE_PATH + "/" + "data";
    //连接
    public static final String KEY_CON = BASE_PATH + "/" + "connect";
    
    /**
     * Default wait for wattingRead, in milliseconds: 30000 ms is 30 seconds.
     */
    public static final long TIME_OUT = 30000;

    private static final Logger LOGGER = LoggerFactory.getLogger(ChronicleQueueService.class);

    /**
     * Gets single chronicle queue builder.
     *
     * @param path the path
     * @return the single chronicle queue builder
     */
    public static ChronicleQueue getSingleChronicleQueueBuilderServer(String path) {
        // Builds a binary single-file queue at the path. The client variant below is built the
        // same way.
        return SingleChronicleQueueBuilder.binary(path).build();
    }

    /**
     * Gets single chronicle queue builder.
     *
     * @param path the path
     * @return the single chronicle queue builder
     */
    public static ChronicleQueue getSingleChronicleQueueBuilderCli(String path) {
        return SingleChronicleQueueBuilder.binary(path).build();
    }

    /**
     * Build method reader method reader.
     *
     * @param path           the path
     * @param interfaceClass the interface class
     * @return the method reader
     */
    public static MethodReader buildMethodReader(String path, Object interfaceClass) {
        // The unnamed tailer created here is bound to a queue that this method opens itself.
        return getSingleChronicleQueueBuilderCli(path).createTailer().methodReader(interfaceClass);
    }

    /**
     * Build method reader method reader.
     *
     * @param cq             the cq
     * @param name           the name
     * @param interfaceClass the interface class
     * @return the method reader
     */
    public static MethodReader buildMethodReader(ChronicleQueue cq, String name, Object interfaceClass) {
        // A named tailer keeps its own read position under that name, separate from other tailers
        // on the same queue.
        return cq.createTailer(name).methodReader(interfaceClass);
    }

    /**
     * Watting read boolean.
     *
     * @param path            the path
     * @param interfaceObject the interface object
     * @return the boolean
     */
    public static boolean wattingRead(String path, Object interfaceObject) {
        return wattingRead(path, interfaceObject, TIME_OUT);
    }

    /**
     * Watting read boolean.
     *
     * @param path            the path
     * @param interfaceObject the interface object
     * @param timeOut         the time out
     * @return the boolean
     */
    public static boolean wattingRead(String path, Object interfaceObject, long timeOut) {
        // Try-with-resources closes the queue on every exit, including the timeout return.
        try (ChronicleQueue queue = getSingleChronicleQueueBuilderCli(path)) {
            MethodReader methodReader = queue.createTailer().methodReader(interfaceObject);
            long deadline = System.currentTimeMillis() + timeOut;
            while (true) {
                // readOne returns false when no message is waiting. Polling every 500 ms can
                // overshoot the deadline by up to one pause, so a 30000 ms timeout may take about
                // 30500 ms.
                if (!methodReader.readOne()) {
                    if (System.currentTimeMillis() >= deadline) {
                        return false;
                    }
                    Jvm.pause(500);
                } else {
                    break;
                }
            }
        }
        // Reached only after exactly one message has been dispatched to interfaceObject.
        return true;
    }

    /**
     * Watting read boolean.
     *
     * @param methodReader the method reader
     * @return the boolean
     */
    public static boolean wattingRead(MethodReader methodReader) {
        // This loop has no deadline. It blocks until one message is read and never returns false.
        while (true) {
            if (!methodReader.readOne()) {
                Jvm.pause(500);
            } else {
                break;
            }
        }
        return true;
    }

    /**
     * Gets chronicle queue interface.
     *
     * @param <T> the type parameter
     * @param cq  the cq
     * @param t   the t
     * @return the chronicle queue interface
     */
    public static <T> T getChronicleQueueInterface(ChronicleQueue cq, Class<T> t) {
        // Every call on the returned proxy appends one message to cq.
        return cq.acquireAppender().methodWriter(t);
    }

    /**
     * Gets chronicle queue interface.
     *
     * @param <T>  the type parameter
     * @param path the path
     * @param t    the t
     * @return the chronicle queue interface
     */
    public static <T> T getChronicleQueueInterface(String path, Class<T> t) {
        // Opened with the server builder. The returned writer is the only handle on this queue.
        ChronicleQueue singleChronicleQueue = getSingleChronicleQueueBuilderServer(path);
        return singleChronicleQueue.acquireAppender().methodWriter(t);
    }
}
