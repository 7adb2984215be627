/*
 * Task mark for one InfoItem that collects the receivers waiting on its result. Each receiver is
 * held weakly through a ReceiverRef, so a pending mark does not keep receivers alive. Marks are
 * equal and hash alike when their InfoItems are equal, so two marks for the same item collapse in
 * a hash-based collection; the receiver sets play no part in this.
 */
package com.hm.base.android.mob.task.mark;

import com.smart.InfoItem;
import com.smart.ResultReceiver;

import java.lang.ref.WeakReference;
import java.util.HashSet;

/**
 * ResultReceiverTaskMark:结果接收任务标记类
 */
public class ResultReceiverTaskMark extends ATaskMark {

    /**
     * Created on the first add; until then it is null, and getResultReceiver returns that null as
     * is.
     */
    private HashSet<ReceiverRef> receivers;//结果接收器集合
    private InfoItem infoItem;//条目信息

    public ResultReceiverTaskMark(InfoItem infoItem) {
        this.infoItem = infoItem;
    }

    public ResultReceiverTaskMark(InfoItem infoItem, ResultReceiver resultReceiver) {
        this.infoItem = infoItem;
        addResultReceiver(resultReceiver);
    }

    public synchronized void addResultReceiver(ResultReceiver resultReceiver) {
        if(receivers == null) {
            receivers = new HashSet<>();
        }
        receivers.add(new ReceiverRef(resultReceiver));
    }

    public synchronized void addResultReceiver(HashSet<ReceiverRef> resultReceivers) {
        if(receivers == null) {
            // Adopts the passed set itself instead of copying it, so later adds through this mark
            // also change the caller's set.
            receivers = resultReceivers;
        } else {
            receivers.addAll(resultReceivers);
        }
    }

    public InfoItem getInfoItem() {
        return infoItem;
    }

    public HashSet<ReceiverRef> getResultReceiver() {
        return receivers;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ResultReceiverTaskMark infoTaskMark = (ResultReceiverTaskMark)o;
        // infoItem must be non-null here and in hashCode, or a NullPointerException is thrown.
        return infoItem.equals(infoTaskMark.infoItem);
    }

    @Override
    public int hashCode() {
        return infoItem.hashCode();
    }

    public class ReceiverRef extends WeakReference<ResultReceiver> {

        private final int hash;

        public ReceiverRef(ResultReceiver referent) {
            super(referent);
            // Hash is taken while the referent is still reachable; a null referent gets 0.
            hash = referent == null ? 0 : referent.hashCode();
        }

        @Override
        public boolean equals(Object o) {
            if(o == this) {
                return true;
            }
            if(o == null) {
                return false;
            }
            // A ref whose receiver has been collected equals only itself, so it can still be found
            // and removed from a set.
            if(o instanceof ReceiverRef) {
                ResultReceiver receiver = ((ReceiverRef)o).get();
                if(receiver == null) {
                    return false;
                }
                return receiver.equals(get());
            }
            return false;
        }

        @Override
        public int hashCode() {
            ResultReceiver receiver = get();
            if(receiver == null) {
                // After collection the hash kept from the start is used, so a ref keeps its hash
                // while it sits in a HashSet.
                return hash;
            }
            return receiver.hashCode();
        }
    }
}
