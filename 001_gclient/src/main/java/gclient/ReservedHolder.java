package gclient;

class ReservedHolder { }
