/*
 * Plays looped MIDI songs, chosen by load index, through one sequencer opened at construction. The
 * sequencer is opened unconnected, so it runs even with no synthesizer, and a synthesizer is wired
 * to it only if one opens. play and stop keep playingNo in step with the song the sequencer was
 * last told to run.
 */
package midalin;

import java.io.IOException;
import java.util.ArrayList;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.sound.midi.Synthesizer;

/**
 * MIDIの曲を読み込んで再生するクラス
 * 音源が開けない環境でもシーケンサは無音で動く
 */
public class MidiEngine {
	//シーケンサ
	private Sequencer sequencer;
	//読み込んだ曲(読み込み順の番号で再生する)
	private ArrayList<Sequence> sequences = new ArrayList<Sequence>();
	//再生中の曲番号(-1は停止中)
	private int playingNo = -1;

	public MidiEngine() {
		try {
			//音源につながないシーケンサを作る
			sequencer = MidiSystem.getSequencer(false);
			sequencer.open();
		} catch (MidiUnavailableException e) {
			e.printStackTrace();
		}
		// Any failure in this block, including a null sequencer left by the first block, only
		// prints a notice, so the constructor does not throw.
		try {
			//音源が開けたときだけつなぐ
			Synthesizer synthesizer = MidiSystem.getSynthesizer();
			synthesizer.open();
			sequencer.getTransmitter().setReceiver(synthesizer.getReceiver());
		} catch (Exception e) {
			System.out.println("MIDI音源が使えないため音楽は無音になります");
		}
	}

	//曲を読み込む
	public void load(String filename) throws MidiUnavailableException, InvalidMidiDataException, IOException {
		// The file is looked up as a class-loader resource; its position in sequences is the
		// number play takes.
		sequences.add(MidiSystem.getSequence(getClass().getClassLoader().getResource(filename)));
	}

	//曲をループ再生する(同じ曲の再生中なら何もしない)
	public void play(int no) {
		// Calling play again for the current song leaves it running instead of restarting it from
		// tick 0.
		if (no == playingNo) return;
		try {
			sequencer.stop();
			sequencer.setSequence(sequences.get(no));
			sequencer.setTickPosition(0);
			sequencer.setLoopCount(Sequencer.LOOP_CONTINUOUSLY);
			sequencer.start();
			// playingNo is updated only after start has been called.
			playingNo = no;
		} catch (InvalidMidiDataException e) {
			e.printStackTrace();
		}
	}

	//停止
	public void stop() {
		sequencer.stop();
		playingNo = -1;
	}
}
