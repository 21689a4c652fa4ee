/*
 * Display item for one track group. It holds the group's index, count, format, first track,
 * selection and value mapper, plus an array of tracks built from the format and first track at
 * construction. The shorter constructor computes the selection with TrackSelections.select.
 * Getters return the stored fields; getTrackCount asks the first track instead.
 */
package unnamed;

import androidx.media3.exoplayer.trackselection.TrackSelection;

import androidx.media3.extractor.mp4.Track;

public class TrackItem extends DisplayItem {
	
	private int index;
	
	private int count;
	
	private TrackFormat format;
	
	private Track firstTrack;
	
	private TrackSelection selection;

	private Track[] tracks;
	
	private ValueMapper sequence;
	
	public TrackItem(
			int index,
			int count,
			TrackFormat format,
			Track firstTrack,
			TrackSelection selection,
			ValueMapper sequence,
			String displayName
		) {
		
		super(true, displayName);
		
		this.index = index;
		
		this.count = count;
		
		this.format = format;
		
		this.firstTrack = firstTrack;
		
		this.selection = selection;
		
		this.sequence = sequence;
		
		// Built once here; getTracks hands out this same array, so any change to it is seen by
		// later callers.
		tracks = new TrackArrayBuilder(format, firstTrack).build();
		
	}
	
	public TrackItem(
			int index,
			int count,
			TrackFormat format,
			Track firstTrack,
			ValueMapper sequence,
			String displayName) {
		
		this(index, count, format, firstTrack, TrackSelections.select(format, firstTrack), sequence, displayName);
		
	}

	public TrackFormat getFormat() {
		
		return format;
		
	}

	public Track getFirstTrack() {
		
		return firstTrack;
		
	}

	public TrackSelection getSelection() {
		
		return selection;
		
	}

	public int getCount() {
	
		return count;
	
	}

	public int getIndex() {

		return index;
	
	}

	public ValueMapper getSequence() {
	
		return sequence;

	}

	public Track[] getTracks() {
	
		return tracks;
	}

	public int getTrackCount() {
	
		return firstTrack.getCount();
	}

}
