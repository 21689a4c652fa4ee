package unnamed;

import androidx.annotation.Keep;
import androidx.media3.common.util.Assertions;

import androidx.media3.common.d;

import java.util.List;

@Keep
public final class CaptionTrackSet {

  private final List<d> formats;
  private final SampleTrackOutput[] tracks;

  /**
   * @param formats The formats of the caption tracks to set.
   */
  public CaptionTrackSet(List<d> formats) {
    this.formats = formats;
    // Slots stay null until buildTracks fills them, so seek before that passes empty slots to the
    // reader.
    tracks = new SampleTrackOutput[formats.size()];
  }

  /**
   * Passes the caption data in the buffer to the caption tracks.
   *
   * @param timeUs The timestamp of the sample data.
   * @param sampleData A parsable buffer of sample data.
   */
  public void seek(long timeUs, SampleDataBuffer sampleData) {
    CaptionSeiReader.consume(timeUs, sampleData, tracks);
  }

  /**
   * Builds tracks that are exposed by this {@link CaptionTrackSet}. See {@link
   * TrackSink#createTrack(int, int)}.
   *
   * @param extractorOutput The output.
   * @param trackIdGenerator The track ID generator to provide unique ID's.
   */
  public void buildTracks(TrackSink extractorOutput, StreamPayloadReader.IdGenerator trackIdGenerator) {
    for (int index = 0; index < tracks.length; index++) {
      // The generator is advanced before each read, so every caption track gets a new id.
      trackIdGenerator.advance();
      SampleTrackOutput output = extractorOutput.createTrack(trackIdGenerator.getTrackId(), 3);
      d format = formats.get(index);
      String sampleMimeType = format.n;
      // Only CEA-608 and CEA-708 are accepted. Any other type throws, and tracks already created
      // in this loop remain created.
      Assertions.checkArgument(
          "application/cea-608".equals(sampleMimeType)
              || "application/cea-708".equals(sampleMimeType),
          "Invalid closed caption MIME type provided: " + sampleMimeType);
      String id = format.a;
      // A format without its own id falls back to the generator's format id.
      if (id == null) {
        id = trackIdGenerator.getFormatId();
      }
      // Only the fields set here are carried into the new format; all other fields of the input
      // format are dropped.
      output.setFormat(
          new d.b()
              .a0(id)
              .o0(sampleMimeType)
              .q0(format.e)
              .e0(format.d_3)
              .L(format.G)
              .b0(format.q)
              .K());
      tracks[index] = output;
    }
  }
}
