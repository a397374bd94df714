package fenviren.tex;

/**
 * A choice of a block. Its first act jumps to its branch; clicking its button runs all its acts.
 */
public class TexChoice extends TexBrick {

    public String ofText;

    public TexChoice(int toBranch, String withText) {
        ofText = withText;
        acts.addBranchDetonator(toBranch);
    }

    @Override
    public String name() {
        return ofText;
    }
}
