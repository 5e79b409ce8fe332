package hec.rss.model;

import hec.lang.NamedType;
import hec.model.ConditionalBlock;

/** A named reference to an IF block (a ConditionalBlock) of an operation set. */
public class ConditionalBlockRef extends NamedType {
    private static final long serialVersionUID = 1L;
    private ConditionalBlock _block;

    public ConditionalBlockRef() {
    }

    public ConditionalBlockRef(ConditionalBlock block) {
        super(block == null ? "" : block.getName());
        _block = block;
    }

    public ConditionalBlock getConditionalBlock() { return _block; }

    public void setConditionalBlock(ConditionalBlock block) { _block = block; }

    @Override
    public String toString() { return getName(); }
}
