/*
 * Parses a WebVTT document from a byte range. The header is validated, the rest of it is skipped
 * up to the first blank line, and then each block's type is peeked and the block dispatched: NOTE
 * blocks are skipped, STYLE blocks become styles and are allowed only before any cue, and all
 * other blocks are parsed as cues using the styles read so far. The collected cues are emitted as
 * one CueSubtitle.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.media3.common.util.ParsableByteArray;

import android.text.TextUtils;

import androidx.media3.common.ParserException;

import java.util.ArrayList;
import java.util.List;

@Keep
public final class WebvttParser implements SubtitleParser {

    public static final int CUE_FLAG = 1;

    private static final int TYPE_END = 0;
    private static final int TYPE_NOTE = 1;
    private static final int TYPE_STYLE = 2;
    private static final int TYPE_CUE = 3;
    private static final int TYPE_NONE = -1;

    private static final String NOTE_PREFIX = "NOTE";
    private static final String STYLE_BLOCK_ID = "STYLE";

    private final ParsableByteArray buffer;
    private final StyleBlockParser styleParser;

    public WebvttParser() {
        this.buffer = new ParsableByteArray();
        this.styleParser = new StyleBlockParser();
    }

    /**
     * Returns the type of the next block without moving the buffer position.
     */
    private static int peekBlockType(ParsableByteArray buffer) {
        // The loop body runs once, since every branch sets a type; "NOTES" also counts as a note,
        // while "STYLE " with a trailing space is a cue because the match is exact.
        int blockType = TYPE_NONE;
        int position = 0;
        while (blockType == TYPE_NONE) {
            position = buffer.getPosition();
            String line = buffer.readLine();
            if (line == null) {
                blockType = TYPE_END;
            } else if (STYLE_BLOCK_ID.equals(line)) {
                blockType = TYPE_STYLE;
            } else if (line.startsWith(NOTE_PREFIX)) {
                blockType = TYPE_NOTE;
            } else {
                blockType = TYPE_CUE;
            }
        }
        // Restores the position saved before the line was read, so the block's first line stays
        // unread.
        buffer.setPosition(position);
        return blockType;
    }

    private static void skipNoteBlock(ParsableByteArray buffer) {
        // TextUtils.isEmpty is true for null as well as for "", so this stops at the first blank
        // line, which it consumes, or at the end of input.
        while (!TextUtils.isEmpty(buffer.readLine())) {
        }
    }

    @Override
    public void parse(
        byte[] data,
        int offset,
        int length,
        SubtitleParser.OutputOptions outputOptions,
        ValueConsumer<TimedCues> output) {
        // Limit first, then position, so only data[offset, offset + length) is read; the buffer
        // belongs to this parser instance and is reused by each call.
        buffer.reset(data, offset + length);
        buffer.setPosition(offset);

        List<CueStyle> styles = new ArrayList<>();
        try {
            HeaderValidator.validate(buffer);
        } catch (ParserException e) {
            // Header failures surface as IllegalArgumentException with the ParserException as
            // cause.
            throw new IllegalArgumentException(e);
        }
        // Skip the rest of the header up to the first empty line.
        while (!TextUtils.isEmpty(buffer.readLine())) {
        }
        ArrayList<CueInfo> cues = new ArrayList<>();

        int blockType;
        while ((blockType = peekBlockType(buffer)) != TYPE_END) {
            if (blockType == TYPE_NOTE) {
                skipNoteBlock(buffer);
            } else if (blockType == TYPE_STYLE) {
                if (!cues.isEmpty()) {
                    throw new IllegalArgumentException("A style block was found after the first cue.");
                }
                // The STYLE line is consumed so that styleParser starts at the block body.
                buffer.readLine(); // read block's ID
                styles.addAll(styleParser.parseBlock(buffer));
            } else if (blockType == TYPE_CUE) {
                // Cues that come back null are dropped.
                CueInfo cue = CueParser.parseCue(buffer, styles);
                if (cue != null) {
                    cues.add(cue);
                }
            }
        }

        SubtitleEmitter.emit(new CueSubtitle(cues), outputOptions, output);
    }

    @Override
    public int getCueReplacementBehavior() {
        return CUE_FLAG;
    }

}
