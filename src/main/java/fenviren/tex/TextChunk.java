package fenviren.tex;

/**
 * One line of text of a block.
 */
public class TextChunk extends TexBrick {

    public enum ChunkType {
        mainText, textParagraph
    }

    public String ofText;
    public ChunkType chunkType;

    public TextChunk(String withText, ChunkType setType) {
        ofText = withText;
        chunkType = setType;
    }
}
