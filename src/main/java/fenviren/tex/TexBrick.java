package fenviren.tex;

import fenviren.preui.objects.general.Node;

/**
 * A piece of script guarded by its requirements, with the acts it runs.
 */
public class TexBrick extends Node {

    public ReqList reqs = new ReqList();
    public ActList acts = new ActList();

    /**
     * The brick that requirement and act rows parsed next belong to.
     */
    public static TexBrick lastBrick;

    @Override
    public ReqList getReqList() {
        return reqs;
    }

    @Override
    public ActList getActList() {
        return acts;
    }

    @Override
    public void processActivators() {
        acts.process();
    }
}
