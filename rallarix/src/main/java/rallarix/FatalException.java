package rallarix;

// the splash was closed: main's try ends as on a cancel
class FatalException extends HiddenException
{
}
