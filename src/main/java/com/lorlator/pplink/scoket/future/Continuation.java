package com.lorlator.pplink.scoket.future;

/**
 * A chain of ContinuationCallback steps run one after another.
 */
public class Continuation {
}
