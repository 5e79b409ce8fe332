/*
 * Feeds hand-built RMI calls into ProgressRemote_Skel and checks that it unpacks the arguments and
 * calls the matching ProgressRemote method. The effects land in a recording Display. Call
 * serializes its arguments into a byte buffer and gives them to the skeleton as the input stream.
 * Calls are dispatched either by operation number with INTERFACE_HASH, or with operation -1 and a
 * method hash. An unknown method hash must be refused.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.client.RMIProgressDisplay;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.rmi.UnmarshalException;
import java.rmi.server.RemoteCall;

import org.junit.jupiter.api.Test;

/** G17: the skeleton turns incoming calls into ProgressRemote calls that reach the display. */
@SuppressWarnings("deprecation")
class ProgressRemoteSkelTest
{
	/**
	 * Records appended messages and the last progress value; -1 means no progress was set.
	 */
	static class Display implements RMIProgressDisplay
	{
		final StringBuilder text = new StringBuilder();
		int percent = -1;

		@Override
		public void printMessage(String message)
		{
			text.append(message);
		}

		@Override
		public void setProgress(int p)
		{
			percent = p;
		}

		@Override
		public void workComplete()
		{
		}
	}

	/** a call whose arguments were written by a client stub */
	static class Call implements RemoteCall
	{
		final ObjectInputStream in;
		boolean resultStarted;

		/**
		 * Integers and booleans are written as primitives and everything else with writeObject, so
		 * each argument lines up with the skeleton's matching read.
		 */
		Call(Object... args) throws Exception
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ObjectOutputStream out = new ObjectOutputStream(bytes))
			{
				for (Object a : args)
				{
					if (a instanceof Integer)
						out.writeInt((Integer) a);
					else if (a instanceof Boolean)
						out.writeBoolean((Boolean) a);
					else
						out.writeObject(a);
				}
			}
			in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		}

		@Override
		public ObjectOutput getOutputStream()
		{
			return null;
		}

		@Override
		public void releaseOutputStream()
		{
		}

		@Override
		public ObjectInput getInputStream()
		{
			return in;
		}

		@Override
		public void releaseInputStream()
		{
		}

		/**
		 * Records the success flag the skeleton reports when it starts the result, which the first
		 * test checks.
		 */
		@Override
		public ObjectOutput getResultStream(boolean success)
		{
			resultStarted = success;
			return null;
		}

		@Override
		public void executeCall()
		{
		}

		@Override
		public void done()
		{
		}
	}

	/**
	 * Sent with every call below that is dispatched by operation number.
	 */
	private static final long INTERFACE_HASH = -7810367029041558387L;

	@Test
	void dispatchesMessagesAndProgressToTheDisplay() throws Exception
	{
		Display display = new Display();
		ProgressRemote progress = new ProgressRemote(display);
		ProgressRemote_Skel skel = new ProgressRemote_Skel();
		// The skeleton's table has 17 operations; the numbers 2, 11 and 12 below index into it, as
		// the trailing comments name.
		assertEquals(17, skel.getOperations().length);

		Call call = new Call("computing");
		skel.dispatch(progress, call, 2, INTERFACE_HASH); // printMessage
		assertTrue(call.resultStarted);
		skel.dispatch(progress, new Call(2), 11, INTERFACE_HASH); // setNumberTasks
		skel.dispatch(progress, new Call(50), 12, INTERFACE_HASH); // setProgress
		assertTrue(display.text.toString().contains("computing"));
		// With two tasks set and 50 given for the first, the shown percentage is only bounded to
		// 0..50, not pinned.
		assertTrue(display.percent >= 0 && display.percent <= 50, "progress of task 1 of 2: " + display.percent);
		// by method hash (new-style call): printErrorMessage
		skel.dispatch(progress, new Call("bad"), -1, -3224873395588737762L);
		assertTrue(display.text.toString().contains("bad"));
	}

	@Test
	void unknownHashIsRefused() throws Exception
	{
		ProgressRemote progress = new ProgressRemote(new Display());
		// 42 is not the hash of any method, so dispatch by hash must throw UnmarshalException.
		assertThrows(UnmarshalException.class, () -> new ProgressRemote_Skel().dispatch(progress, new Call("x"), -1, 42L));
	}
}
