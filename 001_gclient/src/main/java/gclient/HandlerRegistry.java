package gclient;

/**
 * Creates every tag handler once; Settings' constructor registers each under its tag name.
 * Called by AppContext.registerHandlers once the handlers (issue 4) are in the build.
 */
class HandlerRegistry {
	static void createAll() {
		new ActionHandler2();
		new ApplyTextHandler();
		new BytesCommandHandler();
		new BytesNotifier();
		new CopyToClipboardCommand();
		new CountHandler();
		new CrLfHandler();
		new DispatchCommand();
		new DispatchHandler();
		new EchoCommand();
		new EmptyPayload();
		new EmptyPayloadTaskA();
		new EmptyPayloadTaskB();
		new EmptyPayloadTaskC();
		new EmptyPayloadTaskD();
		new FileNameHandler();
		new ForwardCommand();
		new IdHandler();
		new IdHeaderHandler();
		new ListCommandHandler();
		new MessageResponseHandler();
		new NoDataCommandA();
		new NoOpCommand();
		new NullMessageHandler();
		new PathMessageHandler();
		new RangeParseCommand();
		new RefreshCommand();
		new ResetMessageHandler();
		new ResetResponseHandler();
		new ServerHandler();
		new ShowCommand();
		new ShowDialogHandler();
		new TextCommandHandler();
		new TextCommandHandler2();
		new TextResponseHandler();
		new TrimLowerCommand();
		new TrimmedStringCommand();
		new TrimmedTextCommand2();
		new TrimmedTextHandler();
		new ValueHandler2();
		new ValueResponseHandler();
	}
}
