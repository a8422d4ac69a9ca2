/*
 * Checks the order in which ServerInvocationEventCommand.pickServer chooses. A server registered
 * for the invocation's exact type wins over the '*' server even when it is listed after it, and
 * the type compare ignores case.
 */
package com.ibm.weme.content.commands;

import static org.junit.jupiter.api.Assertions.assertSame;

import com.ibm.weme.content.ContentHandlerServer_AmsImpl;
import com.ibm.weme.content.ServerInvocationEventCommandTest;

import javax.microedition.content.Invocation;

import org.junit.jupiter.api.Test;

class PickServerTest {

	@Test
	void pickServerPrefersExactTypeOverWildcardAndFallsBackToFirst() {
		ContentHandlerServer_AmsImpl any = ServerInvocationEventCommandTest.handler(15003, 0, "Any", new String[] { "*" });
		ContentHandlerServer_AmsImpl exact = ServerInvocationEventCommandTest.handler(15004, 0, "Exact", new String[] { "text/exact" });
		ContentHandlerServer_AmsImpl[] servers = { any, exact };
		ServerInvocationEventCommand command = new ServerInvocationEventCommand();
		assertSame(exact, command.pickServer(servers, new Invocation("u", "text/EXACT", null, true, null)));
		assertSame(any, command.pickServer(servers, new Invocation("u", "text/other", null, true, null)));
		// A null type can match no registered type, so it goes to the '*' server, which here is
		// also the first in the array.
		assertSame(any, command.pickServer(servers, new Invocation("u.x", null, null, true, null)));
	}
}
