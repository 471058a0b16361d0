/*
 * Each test builds a small node tree under a fresh Owner and runs a Token over a body. It then
 * waits on the Token's lock and checks the node's parent, its component's parent and its dotted
 * path.
 */
package gclient;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridLayout;

import javax.swing.JFrame;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The dispatch tag: "from to" moves the element named to (a path) into the
 * element named from, as Codec hands the tag on; the Token's lock is then released.
 */
public class DispatchTest {
	@BeforeClass
	public static void start() throws Exception {
		// An empty temporary settings file, so the client starts with no stored settings.
		System.setProperty(AppContext.SETTINGS_PROPERTY, java.io.File.createTempFile("gclient", ".properties").getPath());
		AppContext.main(new String[0]);
	}

	static Token dispatch(String body) {
		// The handler works on the body from offset 0; the Token is returned so the caller can
		// wait on its lock.
		Token token = new Token(new DispatchHandler(), new StringBuilder(body), 0);
		token.handle();
		return token;
	}
	static ParentNode child(String name, ParentNode parent) {
		return new ParentNode(name, parent) {
			protected String getTitle() {
				return "";
			}
		};
	}

	@Test
	public void dispatchMovesTheElementIntoTheOtherParent() throws Exception {
		Owner owner = new Owner();
		TitledNode a = new TitledNode("a", owner), b = new TitledNode("b", owner);
		ParentNode c = child("c", a);
		// Paths name the chain of parents, so c is found as a.c.
		assertSame(c, TextUtil.findObject("a.c"));

		// After the move, c is found as b.c and no longer as a.c, and a's component has no
		// children left.
		dispatch("b a.c").waitFor(1000);
		assertSame(b, c.getParentNode());
		assertSame(c, TextUtil.findObject("b.c"));
		assertNull(TextUtil.findObject("a.c"));
		assertSame(b.getComponent(), c.getComponent().getParent());
		assertEquals(0, a.getComponent().getComponentCount());
	}

	@Test
	public void noMoveReleasesTheLockAndLeavesTheElement() throws Exception {
		Owner owner = new Owner();
		TitledNode a = new TitledNode("p", owner);
		new TitledNode("q", owner);
		ParentNode c = child("c", a);
		// A missing target, an unknown target, an unknown source and a move into the current
		// parent each leave c under p, yet the lock must still open within 1000 ms.
		String[] bodies = {"q", "q nothing", "nothing p.c", "p p.c"};
		for (int i = 0; i < bodies.length; i++) {
			dispatch(bodies[i]).waitFor(1000);
			assertSame(bodies[i], a, c.getParentNode());
			assertSame(bodies[i], a.getComponent(), c.getComponent().getParent());
		}
	}

	/** With the setting under the (hidden, now empty) key true, the lock waits for the slide's end. */
	@Test
	public void animatedMoveReleasesTheLockWhenTheSlideEnds() throws Exception {
		// This setting turns the slide on; the finally block removes it again so later tests move
		// at once.
		AppContext.setConfigValue("", "true");
		final Owner owner = new Owner();
		owner.setLayout(new GridLayout(2, 1));
		TitledNode a = new TitledNode("s", owner), b = new TitledNode("t", owner);
		ParentNode c = child("c", a);
		// A shown frame with two grid rows gives c a real size and a distance to slide.
		c.getComponent().setPreferredSize(new Dimension(10, 10));
		final JFrame frame = new JFrame();
		EventQueue.invokeAndWait(() -> {
			frame.setContentPane(owner);
			frame.setSize(80, 100);
			frame.setVisible(true);
		});
		try {
			Token token = dispatch("t s.c");
			// The node moves at once, but its component changes parent only when the slide ends,
			// so a 1 ms wait must time out with ClientException.
			assertSame(b, c.getParentNode());
			try {
				token.waitFor(1);
				fail("lock released before the slide ended");
			} catch (ClientException sliding) {
			}
			token.waitFor(10000);
			assertSame(b.getComponent(), c.getComponent().getParent());
		} finally {
			AppContext.setConfigValue("", null);
			EventQueue.invokeAndWait(frame::dispose);
		}
	}
}
